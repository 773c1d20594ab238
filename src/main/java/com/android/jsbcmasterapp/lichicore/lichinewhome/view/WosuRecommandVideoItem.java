/*
 * Fills a portrait video recommendation card. initData chooses the article, which is the child at
 * index of a ChildListBean or otherwise the bean itself. It binds the article's title, source and
 * tap route, and shows the outer bean's footer as a badge. It then loads a rounded-corner image,
 * preferring the vertical image and falling back to the first thumbnail. setWidth sizes the top
 * area at 9:16, and setWidthHeight sets both sizes directly.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.lichicore.lichinewhome.utils.LichiUtils;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

/**
 * 推荐视频
 */
public class WosuRecommandVideoItem extends BaseLinearLayout {
    public Context context;
    ImageView imageview;
    public TextView tv_title;
    public TextView tv_source;
    public TextView tv_newstype;
    public RelativeLayout rl_top;


    public WosuRecommandVideoItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public WosuRecommandVideoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    public void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("wosu_video_recommand_item"), this);
        rl_top = (RelativeLayout) findViewById(Res.getWidgetID("rl_top"));
        imageview = (ImageView) findViewById(Res.getWidgetID("imageview"));
        tv_title = (TextView) findViewById(Res.getWidgetID("tv_title"));
        tv_source = (TextView) findViewById(Res.getWidgetID("tv_source"));
        tv_newstype = (TextView) findViewById(Res.getWidgetID("tv_newstype"));
        initListener();
    }

    private void initListener() {

    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = rl_top.getLayoutParams();
        lp.width = width;
        // Portrait 9:16 height from the width. For example, width 360 gives 360 * 16 / 9 = 640.
        lp.height = (int) (lp.width * 16 * 1.0 / 9);
        rl_top.setLayoutParams(lp);

    }

    public void setWidthHeight(int width, int height) {
        ViewGroup.LayoutParams lp = rl_top.getLayoutParams();
        lp.width = width;
        lp.height = height;
        rl_top.setLayoutParams(lp);
    }

    @Override
    public void setData(NewsListBean bean) {
        initData(bean, 0);
    }

    @Override
    public void setData(NewsListBean bean, int index) {
        initData(bean, index);
    }

    public void initData(NewsListBean bean, int index) {
        // Stays the bean itself unless it is a ChildListBean with an article at index.
        NewsListBean article = bean;
        if (bean instanceof ChildListBean) {
            ChildListBean childListBean = (ChildListBean) bean;
            if (childListBean.articles.size() > index) {
                article = childListBean.articles.get(index);
            }
        }
        // A tap routes to the chosen article, not to the container bean.
        setRoute(context, article);
        tv_title.setText(article.title);
        tv_source.setText(article.articleFrom);
        // The footer badge comes from bean, the container, while the other fields come from
        // article. An empty footer hides the badge.
        tv_newstype.setVisibility(!TextUtils.isEmpty(bean.footer) ? VISIBLE : GONE);
        tv_newstype.setText(bean.footer);
        if (!TextUtils.isEmpty(article.verticalImage)) {
            NewsHolderUtil.showCircleImage(context,imageview,article.verticalImage, Utils.dip2px(context, LichiUtils.corner));
        } else {
            // Uses an empty URL when there are no thumbnails. The corner radius is
            // LichiUtils.corner converted from dp to pixels.
            String url = article.thumbnailsJson != null && !article.thumbnailsJson.isEmpty() ? article.thumbnailsJson.get(0) : "";
            NewsHolderUtil.showCircleImage(context,imageview,url, Utils.dip2px(context, LichiUtils.corner));

        }

    }
}

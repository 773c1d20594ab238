/*
 * A cell that shows one article as a large rounded picture with a tagged title. A play icon
 * appears on the picture for video articles. initData takes the article at the given position from
 * a ChildListBean, routes the click to it, and fills the title, the icon and the picture. setWidth
 * sets the outer width and gives the picture a 184:325 height ratio.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.lichicore.lichinewhome.utils.LichiUtils;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LichiFieldViewItem extends BaseLinearLayout {

    public Context context;
    public LinearLayout ll_bg;
    public RelativeLayout rl_news_image;
    public ItemGifColorFilterImageView news_image;
    private TagTextView tv_title;
    private ImageView image_play_icon;

    public LichiFieldViewItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiFieldViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    private void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_field_view_item"), this);
        ll_bg = (LinearLayout) findViewById(Res.getWidgetID("ll_bg"));
        rl_news_image = (RelativeLayout) findViewById(Res.getWidgetID("rl_news_image"));
        image_play_icon = (ImageView) findViewById(Res.getWidgetID("image_play_icon"));
        news_image = (ItemGifColorFilterImageView) findViewById(Res.getWidgetID("news_image"));
        tv_title = (TagTextView) findViewById(Res.getWidgetID("tv_title"));
        initListener();
    }

    @Override
    public void setWidth(int width) {
        setRlWidth(width);
        setImagewidth(width);
    }

    @Override
    public void setData(NewsListBean data) {
        initData(data,0);
    }

    @Override
    public void setData(NewsListBean data,int position) {
        initData(data,position);
    }

    public void initData(NewsListBean data,int position) {
        // An out-of-range position leaves the container bean as the item to display.
        if (data instanceof ChildListBean) {
            ChildListBean childListBean = (ChildListBean) data;
            if (childListBean.articles.size() > position) {
                data = childListBean.articles.get(position);
            }
        }
        setRoute(context, data);
        // A non-empty footer is shown as a single tag next to the title through
        // TagTextView.setContentAndTag; without one, only the plain title is set.
        if (!TextUtils.isEmpty(data.footer)) {
            List<String> tagList = new ArrayList<>();
            tagList.add(data.footer);
            tv_title.setContentAndTag(data.title, tagList);
        } else {
            tv_title.setText(data.title);
        }
        // Only ArticleType.Video shows the play icon; every other type hides it with GONE.
        image_play_icon.setVisibility(ArticleType.Video == data.articleType ? View.VISIBLE : View.GONE);
        // bannerImage is preferred, and the first thumbnail is used only when it is empty; the
        // corner radius is LichiUtils.corner converted from dp.
        NewsHolderUtil.showCircleImage(context, news_image, !TextUtils.isEmpty(data.bannerImage) ? data.bannerImage : data.getThumbnailsJson(0), Utils.dip2px(context, LichiUtils.corner));
    }

    private void initListener() {
    }

    /**
     * Only the width is set; the outer height comes from the layout.
     */
    public void setRlWidth(int width) {
        ViewGroup.LayoutParams lp = ll_bg.getLayoutParams();
        lp.width = width;
        ll_bg.setLayoutParams(lp);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams lp = rl_news_image.getLayoutParams();
        lp.width = width;
        // Height is 184/325 of the width; for example, width 325 gives 184, and width 650 gives
        // 368.
        lp.height = (int) (184 * lp.width * 1.0 / 325);
        rl_news_image.setLayoutParams(lp);
    }
}

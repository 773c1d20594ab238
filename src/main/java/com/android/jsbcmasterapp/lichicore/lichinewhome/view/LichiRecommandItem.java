/*
 * A recommendation card with an image, title, source and footer tag. Construction inflates the
 * layout and finds the views. setWidth gives the rl_top container a 9:16 portrait shape, while
 * setWidthHeight sets both sides directly when another shape is needed. setData selects an article
 * by index, passes it to setRoute and prefers the article's verticalImage over its first
 * thumbnail.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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

public class LichiRecommandItem extends BaseLinearLayout {

    public Context context;
    public RelativeLayout rl_top;//整条
    ImageView imageview;
    public TextView tv_title;
    public TextView tv_source;
    public TextView tv_newstype;


    public LichiRecommandItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiRecommandItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(Res.getLayoutID("lichi_video_recommand_item"), this);
        rl_top = (RelativeLayout) findViewById(Res.getWidgetID("rl_top"));
        imageview = (ImageView) findViewById(Res.getWidgetID("imageview"));
        tv_title = (TextView) findViewById(Res.getWidgetID("tv_title"));
        tv_source = (TextView) findViewById(Res.getWidgetID("tv_source"));
        tv_newstype = (TextView) findViewById(Res.getWidgetID("tv_newstype"));
        initListener();

    }

    @Override
    public void setWidth(int widthpx) {
        ViewGroup.LayoutParams layoutParams = rl_top.getLayoutParams();
        layoutParams.width = widthpx;
        // Height is width × 16/9, truncated: a width of 90 gives 160, and a width of 100 gives
        // 177.
        layoutParams.height = (int) (layoutParams.width *16 * 1.0 / 9);
        rl_top.setLayoutParams(layoutParams);
    }


    @Override
    public void setWidthHeight(int widthPx,int heightpx) {
        // No ratio is kept here, so whichever of setWidth and setWidthHeight is called last
        // decides the size.
        ViewGroup.LayoutParams layoutParams = rl_top.getLayoutParams();
        layoutParams.width = widthPx;
        layoutParams.height = heightpx;
        rl_top.setLayoutParams(layoutParams);
    }

    @Override
    public void setData(NewsListBean newsListBean) {
        initData(newsListBean,0);
    }

    @Override
    public void setData(NewsListBean newsListBean, int index) {
        initData(newsListBean,index);
    }

    /**
     * Picks the indexed child of a ChildListBean when that child exists, and otherwise uses the
     * bean passed in.
     */
    public void initData(NewsListBean newsListBean,int index){
        NewsListBean nib = newsListBean;
        if (newsListBean instanceof ChildListBean) {
            ChildListBean clb = (ChildListBean) newsListBean;
            if (clb.articles != null && clb.articles.size() > index)
                nib = clb.articles.get(index);
        }

        setRoute(context, nib);


        tv_title.setText(nib.title);
        // Unlike the footer view, tv_source stays visible even when articleFrom is empty.
        tv_source.setText(nib.articleFrom);

        // footer is read from newsListBean, the bean passed in, not from nib. For a ChildListBean
        // it therefore comes from the outer bean rather than the chosen child.
        tv_newstype.setVisibility(TextUtils.isEmpty(newsListBean.footer) ? View.GONE : View.VISIBLE);
        tv_newstype.setText(newsListBean.footer);

        // verticalImage is used when it is non-empty; otherwise the first thumbnail, or an empty
        // string, is loaded with the same corner argument.
        if (!TextUtils.isEmpty(nib.verticalImage)) {
            NewsHolderUtil.showCircleImage(context, imageview, nib.verticalImage,Utils.dip2px(context, LichiUtils.corner));
        } else {
            NewsHolderUtil.showCircleImage(context, imageview, nib.thumbnailsJson != null && !nib.thumbnailsJson.isEmpty()
                    ? nib.thumbnailsJson.get(0) : "",Utils.dip2px(context, LichiUtils.corner));
        }
    }


    private void initListener() {

    }


}

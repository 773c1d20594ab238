/*
 * Renders one article card of a horizontal slide: a rounded cover image, a title, an optional
 * source line and an optional footer label. The constructors inflate the layout and look up the
 * views once in init, so setData can fill them straight away. The owner calls setWidth to size the
 * card, then setData, which passes through initData to choose the article and fill the views.
 * Given a ChildListBean, the card shows the article at the requested index of its articles list,
 * and falls back to the bean itself when that list is null or too short.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.lichicore.lichinewhome.utils.LichiUtils;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

public class LichiSlideMultipleImageTextItem extends BaseLinearLayout {

    public ItemGifColorFilterImageView video_cover;
    public TextView tv_title;
    public TextView tv_source;
    public TextView tv_newstype;
    public RelativeLayout rl_images;
    public LinearLayout linear_live_video;


    public LichiSlideMultipleImageTextItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiSlideMultipleImageTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public Context context;

    private void init() {
        View root = LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_slide_multiple_image_text_item"), this);
        linear_live_video = root.findViewById(Res.getWidgetID("linear_live_video"));
        rl_images = root.findViewById(Res.getWidgetID("rl_images"));
        video_cover = root.findViewById(Res.getWidgetID("video_cover"));
        tv_title = root.findViewById(Res.getWidgetID("tv_title"));
        tv_source = root.findViewById(Res.getWidgetID("tv_source"));
        tv_newstype = root.findViewById(Res.getWidgetID("tv_newstype"));
    }


    @Override
    public void setWidth(int width) {
        setRlWidth(width);
        setImagewidth(width);

    }

    @Override
    public void setData(NewsListBean data) {
        initData(data, 0);
    }

    @Override
    public void setData(NewsListBean data, int index) {
        initData(data, index);
    }

    /**
     * The one-argument setData passes index 0. For a ChildListBean with 3 articles, index 2 shows
     * the third article, while index 3 keeps the outer bean as the shown article.
     */
    public void initData(NewsListBean data, int index) {

        NewsListBean newsListBean = data;
        if (data instanceof  ChildListBean) {
            ChildListBean childListBean = (ChildListBean) data;
            if (childListBean.articles != null && childListBean.articles.size() > index) {
                newsListBean = childListBean.articles.get(index);
            }
        }

        setRoute(context, newsListBean);
        tv_title.setText(newsListBean.title);
        tv_source.setVisibility(TextUtils.isEmpty(newsListBean.articleFrom) ? View.GONE : View.VISIBLE);
        tv_source.setText(newsListBean.articleFrom);
        // The footer is read from the bean that was passed in, not from the chosen article, so for
        // a ChildListBean the label is the group's footer rather than the article's.
        tv_newstype.setVisibility(TextUtils.isEmpty(data.footer) ? View.GONE : View.VISIBLE);
        tv_newstype.setText(data.footer);
        // An empty URL is passed when there are no thumbnails. The corner radius is
        // LichiUtils.corner in dp, converted to pixels.
        NewsHolderUtil.showCircleImage(context, video_cover, (newsListBean.thumbnailsJson == null || newsListBean.thumbnailsJson.isEmpty()) ? "" : newsListBean.thumbnailsJson.get(0), Utils.dip2px(context, LichiUtils.corner));

    }


    /**
     * Only the width of the outer container changes here; its height is left to the layout.
     */
    public void setRlWidth(int width) {
        ViewGroup.LayoutParams layoutParams = linear_live_video.getLayoutParams();
        layoutParams.width = width;
        linear_live_video.setLayoutParams(layoutParams);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams layoutParams = rl_images.getLayoutParams();
        layoutParams.width = width;
        // Keeps an 85:150 height-to-width ratio, so a width of 300 px gives 300 * 85 / 150 = 170
        // px.
        layoutParams.height = (int) (layoutParams.width * 85 * 1.0 / (58 + 92));
        rl_images.setLayoutParams(layoutParams);
    }
}

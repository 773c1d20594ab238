/*
 * Renders one picture card of a horizontal slide, with a single image and a title. setWidth sizes
 * the outer container and the image box. setData passes through initData, which takes the article
 * at the given index from a ChildListBean's articles, or otherwise the bean passed in. It then
 * sets the route, the title and the first thumbnail.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;

public class LichiSlideMultiplePictureItem extends BaseLinearLayout {

    public ItemGifColorFilterImageView news_image;
    public TextView tv_title;


    public LichiSlideMultiplePictureItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiSlideMultiplePictureItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public Context context;
    public RelativeLayout rl_images;
    public LinearLayout linear_live_video;

    private void init() {
        View root = LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_slide_multiple_picture_item"), this);
        linear_live_video = root.findViewById(Res.getWidgetID("linear_live_video"));
        rl_images = root.findViewById(Res.getWidgetID("rl_images"));
        news_image = root.findViewById(Res.getWidgetID("news_image"));
        tv_title = root.findViewById(Res.getWidgetID("tv_title"));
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
     * An index past the end of articles, or a null articles list, keeps the outer bean as the
     * shown article.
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
        // An empty URL is passed when thumbnailsJson is null or empty, so NewsHolderUtil still
        // receives the image view on every bind.
        NewsHolderUtil.showImage(context, news_image, (newsListBean.thumbnailsJson == null || newsListBean.thumbnailsJson.isEmpty()) ? "" : newsListBean.thumbnailsJson.get(0), true);
    }


    /**
     * Sets only the container's width and leaves its height to the layout.
     */
    public void setRlWidth(int width) {
        ViewGroup.LayoutParams layoutParams = linear_live_video.getLayoutParams();
        layoutParams.width = width;
        linear_live_video.setLayoutParams(layoutParams);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams layoutParams = rl_images.getLayoutParams();
        layoutParams.width = width;
        // Uses the same 85:150 ratio as the image-text card, so a width of 450 px gives 450 * 85 /
        // 150 = 255 px of height.
        layoutParams.height = (int) (layoutParams.width * 85 * 1.0 / (58 + 92));
        rl_images.setLayoutParams(layoutParams);
    }
}

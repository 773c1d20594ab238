/*
 * A news row with a title and a right-hand image. Construction inflates right_image_news_item and
 * finds the container, the image and the title. setWidth stretches the container and sizes the
 * image as a fraction of that width. The two-argument setData selects an article by index, passes
 * it to setRoute, sets the title and loads the first thumbnail through NewsHolderUtil.showImage.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;

/**
 * 右边图片的新闻条目
 */
public class LichiRightImageNewsItem extends BaseLinearLayout {
    public RelativeLayout rl_top;//整条
    public ItemGifColorFilterImageView news_image;//图片
    private TextView tv_title;
    private TextView tv_source;
    private TextView tv_newstype;
    public Context context;


    public LichiRightImageNewsItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiRightImageNewsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(Res.getLayoutID("right_image_news_item"), this);
        rl_top = (RelativeLayout) findViewById(Res.getWidgetID("rl_top"));
        news_image = (ItemGifColorFilterImageView) findViewById(Res.getWidgetID("news_image"));

        tv_title = (TextView) findViewById(Res.getWidgetID("tv_title"));
        initListener();

    }

    @Override
    public void setWidth(int widthpx) {
        setRlWidth(widthpx);
        setImagewidth(widthpx);
    }


    @Override
    public void setData(NewsListBean newsListBean) {

    }

    @Override
    public void setData(NewsListBean newsListBean, int index) {
        // A ChildListBean with enough articles yields its entry at index; in every other case the
        // bean passed in is used.
        NewsListBean nib = newsListBean;
        if (newsListBean instanceof ChildListBean) {
            ChildListBean clb = (ChildListBean) newsListBean;
            if (clb.articles != null && clb.articles.size() > index)
                nib = clb.articles.get(index);
        }

        setRoute(context, nib);

        tv_title.setText(nib.title);
        // tv_source is never bound from the layout
        if (tv_source != null) {
            tv_source.setText(nib.articleFrom);
        }

        // showImage is used here instead of showCircleImage, with true as its last argument; an
        // empty string is passed when the article has no thumbnail.
        NewsHolderUtil.showImage(context, news_image, nib.thumbnailsJson != null && !nib.thumbnailsJson.isEmpty()
                ? nib.thumbnailsJson.get(0) : "",true);

    }

    public void setRlWidth(int width) {
        ViewGroup.LayoutParams layoutParams = rl_top.getLayoutParams();
        layoutParams.width = width;
        rl_top.setLayoutParams(layoutParams);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams layoutParams = news_image.getLayoutParams();
        // Image width is row width × 100/315 and its height is 57% of that, both truncated: a 315
        // px row gives 100 × 57, and a 630 px row gives 200 × 114.
        layoutParams.width = (int) (width*1.0*100/ 315);
        layoutParams.height = (int) (layoutParams.width * 57 * 1.0 / 100);
        news_image.setLayoutParams(layoutParams);
    }




    private void initListener() {

    }
}

/*
 * Inflates a fixed news card layout into this FrameLayout, then lets the owner size it and bind a
 * NewsListBean. Both constructors run init, so the four child views are found before setRlWidth or
 * setData is called. setRlWidth sizes the card and its picture from one pair of pixel values.
 * setData fills the title, source and first thumbnail, and installs a click that routes through
 * the bean.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

/**
 * News card with the picture on the left and the title and source on the right. A tap opens the
 * news.
 */
public class LichiNewsItem extends FrameLayout {

    private View rl_top;
    private ImageView news_image;
    private TextView tv_title;
    private TextView tv_source;

    public LichiNewsItem(Context context) {
        super(context);
        init(context);
    }

    public LichiNewsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot true adds the inflated layout as a child of this view, so the findViewById
        // calls below search inside it.
        LayoutInflater.from(context).inflate(R.layout.lichi_news_item_layout, this, true);
        rl_top = findViewById(R.id.lichi_news_rl_top);
        news_image = findViewById(R.id.lichi_news_image);
        tv_title = findViewById(R.id.lichi_news_title);
        tv_source = findViewById(R.id.lichi_news_source);
    }

    /**
     * Card of width x height px; the picture takes the card's height and a 4:3 width.
     */
    public void setRlWidth(int width, int height) {
        // Edits the existing layout params in place and sets them back so the view lays out again;
        // this relies on the inflated views already having params.
        ViewGroup.LayoutParams params = rl_top.getLayoutParams();
        params.width = width;
        params.height = height;
        rl_top.setLayoutParams(params);
        ViewGroup.LayoutParams imageParams = news_image.getLayoutParams();
        imageParams.height = height;
        // Integer arithmetic: height 90 gives width 90*4/3 = 120, and height 100 gives 133,
        // rounded down. The card width passed in does not limit the picture.
        imageParams.width = height * 4 / 3;
        news_image.setLayoutParams(imageParams);
    }

    /**
     * Same effect as setRlWidth.
     */
    public void setWidthHeight(int width, int height) {
        setRlWidth(width, height);
    }

    public void setData(final NewsListBean bean) {
        if (bean == null) {
            return;
        }
        tv_title.setText(bean.title);
        tv_source.setText(bean.articleFrom);
        // Falls back to an empty string when thumbnailsJson is null or has no entries, so the
        // loader is still called.
        NewsHolderUtil.showImage(getContext(), news_image,
                bean.thumbnailsJson != null && !bean.thumbnailsJson.isEmpty() ? bean.thumbnailsJson.get(0) : "", true);
        // Each setData sets a new listener that replaces the previous one, so a reused card routes
        // to the bean it was last given.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route runs only when Utils.isNotFastClick returns true; otherwise the tap is
                // ignored.
                if (Utils.isNotFastClick()) {
                    bean.Route(getContext(), bean);
                }
            }
        });
    }
}

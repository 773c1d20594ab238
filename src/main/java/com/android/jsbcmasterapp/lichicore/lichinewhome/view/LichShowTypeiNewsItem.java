/*
 * Shows a show-type news card whose top row stretches to the given width while its image takes a
 * fixed share of that width. Only the sizing is implemented; setData makes no change to the views.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;

public  class LichShowTypeiNewsItem extends BaseLinearLayout {

    public Context context;
    public RelativeLayout rl_top;
    public ItemGifColorFilterImageView news_image;

    public LichShowTypeiNewsItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichShowTypeiNewsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init(){
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_show_type_news_item"), this);

        rl_top = (RelativeLayout) findViewById(Res.getWidgetID("rl_top"));
        news_image = (ItemGifColorFilterImageView) findViewById(Res.getWidgetID("news_image"));
        initListener();
    }

    @Override
    public void setWidth(int width) {
        // The row and the image both derive from the same width, so one call resizes the whole
        // card.
        setRlWidth(width);
        setImagewidth(width);
    }



    public void setRlWidth(int width){
        ViewGroup.LayoutParams layoutParams = rl_top.getLayoutParams();
        layoutParams.width = width;
        rl_top.setLayoutParams(layoutParams);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams layoutParams = news_image.getLayoutParams();
        // The image width is 100/315 of the card and its height is 57/100 of that, both truncated
        // to int; a 630 px card gives an image 200 px wide and 114 px tall.
        layoutParams.width = (int) (width * 1.0 * 100.0 / 315.0);
        layoutParams.height = (int) (layoutParams.width * 57 * 1.0 / 100.0);
        news_image.setLayoutParams(layoutParams);
    }

    private void initListener(){

    }

    @Override
    public void setData(NewsListBean data) {

    }
}

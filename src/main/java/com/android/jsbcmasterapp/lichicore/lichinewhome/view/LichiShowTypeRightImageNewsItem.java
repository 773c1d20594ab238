/*
 * Builds a list item that inflates a right-image article layout and sizes it from one width passed
 * in by the caller. setWidth stretches the top container to that width and scales the image to a
 * fixed share of it. Each constructor stores the context and then runs init, which looks the views
 * up once, so the size setters can only run after construction. setData leaves the views
 * unchanged.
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

/**
 * 纯列表文章类型（文章列表样式图片右）
 */
public class LichiShowTypeRightImageNewsItem extends BaseLinearLayout  {
    public Context context;
    public ItemGifColorFilterImageView news_image;
    public RelativeLayout rl_top;
    public LichiShowTypeRightImageNewsItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiShowTypeRightImageNewsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    public void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_show_type_right_image_news_item"), this);
        rl_top = findViewById(Res.getWidgetID("rl_top"));
        news_image = findViewById(Res.getWidgetID("news_image"));
        initListener();
        
    }

    @Override
    public void setWidth(int width) {
        setRlWidth(width);
        setImagewidth(width);
    }


    public void setRlWidth(int width) {
        ViewGroup.LayoutParams layoutParams = rl_top.getLayoutParams();
        layoutParams.width = width;
        rl_top.setLayoutParams(layoutParams);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams layoutParams = news_image.getLayoutParams();
        // Image width is 100/315 of the item width and its height is 57/100 of that, both
        // truncated: an item width of 630 gives an image of 200 by 114.
        layoutParams.width = (int) (1d*width*100/315);
        layoutParams.height = (int) (1d*57*layoutParams.width/100);
        news_image.setLayoutParams(layoutParams);
    }



    private void initListener() {
    }

    @Override
    public void setData(NewsListBean data) {

    }
}

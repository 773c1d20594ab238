/*
 * Inflates a live-item layout with a background row and an image container, and scales both to one
 * caller-given width with the image held at a 345:112 aspect. Init only looks the views up and
 * never sizes them. Their widths therefore stay at the layout's values until a caller invokes
 * setWidth. setData does not touch the views.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.NewsListBean;

/**
 * 荔枝-直播模板 带彩色边 仅图片
 */
public class LichiShowTypeLiveItem extends BaseLinearLayout {

    public LinearLayout ll_bg;
    public RelativeLayout rl_news_image;
    public Context context;

    public LichiShowTypeLiveItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiShowTypeLiveItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    public void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_show_type_live_item"), this);
        ll_bg = (LinearLayout) findViewById(Res.getWidgetID("ll_bg"));
        rl_news_image = (RelativeLayout) findViewById(Res.getWidgetID("rl_news_image"));
        initListener();
    }

    @Override
    public void setData(NewsListBean bean) {

    }

    @Override
    public void setWidth(int width) {
        // The row is resized before the image, and both get the same width.
        setRlWidth(width);
        setImagewidth(width);
    }

    public void setRlWidth(int width) {
        ViewGroup.LayoutParams lp = ll_bg.getLayoutParams();
        lp.width = width;
        ll_bg.setLayoutParams(lp);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams lp = rl_news_image.getLayoutParams();
        lp.width = width;
        // For width 690 the height is 690*112/345 = 224. The 1.0 factor turns the division into
        // floating-point before the int cast truncates.
        lp.height = (int) (lp.width * 112 * 1.0 / 345);
        rl_news_image.setLayoutParams(lp);
    }

    private void initListener() {


    }

}

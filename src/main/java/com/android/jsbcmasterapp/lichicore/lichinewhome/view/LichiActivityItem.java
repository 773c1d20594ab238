/*
 * Displays an activity banner card whose only behaviour is resizing. setWidth stretches the
 * background to the given width and gives the banner image a 345:100 shape; setData changes
 * nothing.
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

public class LichiActivityItem extends BaseLinearLayout {
    public Context context;
    public RelativeLayout rl_news_image;
    public LinearLayout ll_bg;

    public LichiActivityItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiActivityItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_activity_item"), this);
        ll_bg = (LinearLayout) findViewById(Res.getWidgetID("ll_bg"));
        rl_news_image = (RelativeLayout) findViewById(Res.getWidgetID("rl_news_image"));
        initListener();
    }

    @Override
    public void setWidth(int width) {
        setRlWidth(width);
        setImagewidth(width);
    }

    @Override
    public void setData(NewsListBean data) {

    }

    public void setRlWidth(int width){
        // Only the width is changed; the background keeps whatever height its layout gives it.
        ViewGroup.LayoutParams layoutParams = ll_bg.getLayoutParams();
        layoutParams.width = width;
        ll_bg.setLayoutParams(layoutParams);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams layoutParams = rl_news_image.getLayoutParams();
        layoutParams.width = width;
        // The height is the width times 100/345, truncated; 345 px gives 100 and 690 px gives 200.
        layoutParams.height = (int) (layoutParams.width * 100 * 1.0 / 345);
        rl_news_image.setLayoutParams(layoutParams);
    }

    private void initListener(){

    }
}

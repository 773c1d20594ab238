/*
 * Builds a three-image list item whose layout is inflated in init, which each constructor runs
 * after storing the context. setWidth gives the card background and the image row the same width
 * and derives the row height from it, so it must be called after construction. setData changes
 * nothing.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.NewsListBean;

/**
 * Description: 三个图片列表item
 */

public class LichiShowTypeThreeImageItem extends BaseLinearLayout {
    public Context context;
    public CardView cv_bg;
    public LinearLayout rl_news_image;
    public LichiShowTypeThreeImageItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiShowTypeThreeImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    public void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_show_type_three_image_item"), this);
        cv_bg = findViewById(Res.getWidgetID("cv_bg"));
        rl_news_image = findViewById(Res.getWidgetID("rl_news_image"));
        initListener();

    }

    @Override
    public void setWidth(int width) {
        setRlWidth(width);
        setImagewidth(width);
    }


    public void setRlWidth(int width) {
        // Only the width of the card's existing layout params is replaced; its height and margins
        // stay as inflated.
        ViewGroup.LayoutParams layoutParams = cv_bg.getLayoutParams();
        layoutParams.width = width;
        cv_bg.setLayoutParams(layoutParams);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams layoutParams = rl_news_image.getLayoutParams();
        layoutParams.width = width;
        // Height keeps a 345:129 ratio to the width, truncated: a width of 345 gives 129 and a
        // width of 690 gives 258.
        layoutParams.height = (int) (layoutParams.width * 129*1d/345);
        rl_news_image.setLayoutParams(layoutParams);
    }



    private void initListener() {
    }

    @Override
    public void setData(NewsListBean data) {

    }
}

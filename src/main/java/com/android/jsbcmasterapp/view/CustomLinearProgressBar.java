/*
 * Loading indicator that inflates a layout holding an image and plays that image's frame
 * animation. Overriding setVisibility ties the animation to visibility: it runs while the view is
 * shown and stops otherwise.
 */
package com.android.jsbcmasterapp.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.jsbcmasterapp.Res;

public class CustomLinearProgressBar extends LinearLayout {

    ImageView iv;
    AnimationDrawable animationDrawable;
    Context context;
    /**
     * The animation is started or stopped before the super call, so its state matches the
     * visibility being applied.
     */
    @Override
    public void setVisibility(int visibility) {
        if(visibility== View.VISIBLE){
            animationDrawable.start();//显示时开启动画
        }else{
            animationDrawable.stop();
        }
        super.setVisibility(visibility);
    }

    public CustomLinearProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomLinearProgressBar(Context context) {
        super(context);
        init(context);
    }

    public CustomLinearProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * Every constructor runs this. The drawable set on the image must be an AnimationDrawable,
     * because it is cast to one for setVisibility to control.
     */
    private void init(Context context) {
        this.context=context;
        View view= LayoutInflater.from(context).inflate(Res.getLayoutID("loading"),null);
        iv=(ImageView)view.findViewById(Res.getWidgetID("loading_icon"));
        iv.setImageResource(Res.getDrawableID("loging_anim"));
        animationDrawable=(AnimationDrawable) iv.getDrawable();
        addView(view);
    }


}

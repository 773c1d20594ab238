package com.android.jsbcmasterapp.view.shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout counterpart of ShapeLinearlayout: its background is a GradientDrawable set up
 * in code (colour, corner radius, stroke). One drawable is reused by every call.
 */
public class ShapeRelativelayout extends RelativeLayout {
    private GradientDrawable gradientDrawable;

    public ShapeRelativelayout(Context context) {
        super(context);
        this.gradientDrawable = new GradientDrawable();
    }

    public ShapeRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gradientDrawable = new GradientDrawable();
    }

    public ShapeRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.gradientDrawable = new GradientDrawable();
    }

    public void setBgStyle(int color, float radius, int strokeWidth, int strokeColor) {
        this.gradientDrawable.setColor(color);
        this.gradientDrawable.setCornerRadius(radius);
        this.gradientDrawable.setStroke(strokeWidth, strokeColor);
        setBackground(gradientDrawable);
    }
}

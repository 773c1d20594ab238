/*
 * Gives a LinearLayout a background drawn from one GradientDrawable that its setters configure in
 * code. Every setter changes that same drawable and then sets it as the background again, so
 * settings build up: a colour set earlier survives a later setStroke call. getGradientDrawable
 * exposes the instance for changes the setters do not cover; these show on screen only once some
 * setter has made it the background.
 */
package com.android.jsbcmasterapp.view.shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShapeLinearlayout extends LinearLayout {
    /**
     * Created in both constructors and never replaced, so every setter works on the same instance.
     */
    private GradientDrawable gradientDrawable;
    private Context context;

    public ShapeLinearlayout(Context context) {
        super(context);
        this.context = context;
        this.gradientDrawable = new GradientDrawable();
    }

    public ShapeLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.gradientDrawable = new GradientDrawable();
    }

    public GradientDrawable getGradientDrawable() {
        return gradientDrawable;
    }

    public void setColor(int color) {
        this.gradientDrawable.setColor(color);
        setBackgroundDrawable(gradientDrawable);
    }

    public void setCornerRadius(float radius) {
        this.gradientDrawable.setCornerRadius(radius);
        setBackgroundDrawable(gradientDrawable);
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // GradientDrawable expects an x/y radius pair for each of the four corners
        float[] radiusArr = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        this.gradientDrawable.setCornerRadii(radiusArr);
        setBackground(gradientDrawable);
    }

    public void setStroke(int width, int color) {
        this.gradientDrawable.setStroke(width, color);
        setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Solid fill with one radius for all four corners and a stroke; unlike the other two overloads
     * it does not set the shape.
     */
    public void setBgStyle(int color,float radius,int strokeWidth,int strokeColor) {
        this.gradientDrawable.setColor(color);
        this.gradientDrawable.setCornerRadius(radius);
        this.gradientDrawable.setStroke(strokeWidth, strokeColor);
        setBackgroundDrawable(gradientDrawable);
    }

    /**
     * radius is passed through as is, so it must hold eight values laid out as in
     * setCornerRadius(topLeft, topRight, bottomRight, bottomLeft).
     */
    public void setBgStyle(int color, float[] radius, int strokeWidth, int strokeColor) {
        this.gradientDrawable.setColor(color);
        this.gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        this.gradientDrawable.setCornerRadii(radius);
        this.gradientDrawable.setStroke(strokeWidth, strokeColor);
        setBackground(gradientDrawable);
    }

    /**
     * Gradient fill from the colours in colorArry, running in the given orientation, with one
     * radius for all corners and a stroke.
     */
    public void setBgStyle(int[] colorArry, float radius, GradientDrawable.Orientation orientation, int strokeWidth, int strokeColor) {
        this.gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        this.gradientDrawable.setColors(colorArry);
        this.gradientDrawable.setCornerRadius(radius);
        this.gradientDrawable.setOrientation(orientation);
        this.gradientDrawable.setStroke(strokeWidth, strokeColor);
        setBackground(gradientDrawable);
    }

    /**
     * Same rounding as ScanResultView.dip2px, using the density of the context passed to the
     * constructor.
     */
    public int dip2px(float dpValue) {
        final float scale = this.context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

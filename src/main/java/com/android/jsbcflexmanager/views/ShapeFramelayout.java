/*
 * Backs a FrameLayout with one GradientDrawable, created in the constructor and reused by every
 * setter. Each setter changes one property and then reinstalls that same drawable as the
 * background. Because the drawable is shared, settings build up: a later setStroke keeps the
 * colour from an earlier setColor. The Context is kept only for dip2px.
 */
package com.android.jsbcflexmanager.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShapeFramelayout extends FrameLayout {

    private GradientDrawable gradientDrawable;
    private Context context;

    public ShapeFramelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        gradientDrawable = new GradientDrawable();
    }

    public ShapeFramelayout(Context context) {
        super(context, null);
        this.context = context;
        gradientDrawable = new GradientDrawable();
    }

    public GradientDrawable getGradientDrawable() {
        return gradientDrawable;
    }

    public void setColor(int color) {
        gradientDrawable.setColor(color);
        this.setBackgroundDrawable(gradientDrawable);
    }

    public void setCornerRadius(float radius) {
        gradientDrawable.setCornerRadius(radius);
        this.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * GradientDrawable reads eight values as x,y radius pairs for top-left, top-right,
     * bottom-right and bottom-left. Each corner's radius is written twice so that every corner is
     * circular.
     */
    public void setCornerRadius(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        float[] cornerRadiusArray = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        gradientDrawable.setCornerRadii(cornerRadiusArray);
        this.setBackground(gradientDrawable);
    }

    public void setStroke(int linewidth, int color) {
        gradientDrawable.setStroke(linewidth, color);
        this.setBackgroundDrawable(gradientDrawable);
    }

    public void setBgStyle(int bg_color, float radius, int linewidth, int stroke_color) {
        gradientDrawable.setColor(bg_color);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(linewidth, stroke_color);
        this.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * The array goes to setCornerRadii unchanged, so it must follow that eight-value layout.
     */
    public void setBgStyle(int bg_color, float[] radius, int linewidth, int stroke_color) {
        gradientDrawable.setColor(bg_color);
        gradientDrawable.setCornerRadii(radius);
        gradientDrawable.setStroke(linewidth, stroke_color);
        this.setBackground(gradientDrawable);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast: at density 1.5, 3dp gives 4.5
     * + 0.5 = 5 px.
     */
    public int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}

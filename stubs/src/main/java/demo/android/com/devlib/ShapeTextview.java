// Stand-in for the devlib view library (demo.android.com.devlib): a TextView whose background is a
// GradientDrawable shaped by setBgStyle (fill colour or gradient, corner radius, stroke). One
// drawable is reused, as in the app's own view.shape.ShapeLinearlayout.
package demo.android.com.devlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShapeTextview extends TextView {
    private final GradientDrawable gradientDrawable = new GradientDrawable();

    public ShapeTextview(Context context) {
        super(context);
    }

    public ShapeTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GradientDrawable getGradientDrawable() {
        return gradientDrawable;
    }

    /** Fill colour, one radius for all corners, stroke width (px) and colour. */
    public void setBgStyle(int color, float radius, int strokeWidth, int strokeColor) {
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        setBackground(gradientDrawable);
    }

    /** As setBgStyle(int, float, int, int), with a whole-pixel radius. */
    public void setBgStyle(int color, int radius, int strokeWidth, int strokeColor) {
        setBgStyle(color, (float) radius, strokeWidth, strokeColor);
    }

    /** Fill given as red, green and blue components (0-255), then as setBgStyle(int, float, int, int). */
    public void setBgStyle(int red, int green, int blue, int radius, int strokeWidth, int strokeColor) {
        setBgStyle(Color.rgb(red, green, blue), radius, strokeWidth, strokeColor);
    }

    /** Per-corner radii: eight values, an x/y pair for top-left, top-right, bottom-right, bottom-left. */
    public void setBgStyle(int color, float[] radius, int strokeWidth, int strokeColor) {
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(radius);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        setBackground(gradientDrawable);
    }

    /** Gradient fill through the given colours along orientation. */
    public void setBgStyle(int[] colors, float radius, GradientDrawable.Orientation orientation, int strokeWidth, int strokeColor) {
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColors(colors);
        gradientDrawable.setOrientation(orientation);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        setBackground(gradientDrawable);
    }
}

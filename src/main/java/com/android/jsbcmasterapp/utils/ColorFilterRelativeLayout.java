/*
 * RelativeLayout that turns its background grey when the static ColorFilterImageView.isFilter flag
 * is set, applying this once from every constructor.
 */
package com.android.jsbcmasterapp.utils;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ColorFilterRelativeLayout extends RelativeLayout {
    public ColorFilterRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public ColorFilterRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorFilterRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBgColorFilter();
    }

    public void setBgColorFilter() {
        // The flag is read at call time, so a layout built while it is off stays in colour until
        // setBgColorFilter is called again, and a background set later is not filtered
        // automatically.
        if (ColorFilterImageView.isFilter) {
            Drawable mLeftDrawable = getBackground();
            if (mLeftDrawable == null) {
                return;
            }
            ColorMatrix colorMatrix = new ColorMatrix();
            // A saturation of 0 removes all colour, leaving a grayscale image.
            colorMatrix.setSaturation(0f);
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            mLeftDrawable.setColorFilter(colorFilter);
            this.setBackground(mLeftDrawable);
        }
    }
}

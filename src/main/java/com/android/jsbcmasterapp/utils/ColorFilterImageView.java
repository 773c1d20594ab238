package com.android.jsbcmasterapp.utils;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView shown in grey (saturation 0) while the app's grey display mode isFilter is on.
 */
public class ColorFilterImageView extends ImageView {

    /** Grey ("mourning") display mode of the app's images and colours. */
    public static boolean isFilter = false;

    public ColorFilterImageView(Context context) {
        super(context);
        setImgColorFilter();
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImgColorFilter();
    }

    public ColorFilterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImgColorFilter();
    }

    /**
     * Applies the grey filter while isFilter is on, and clears it otherwise.
     */
    public void setImgColorFilter() {
        if (isFilter) {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0f);
            setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        } else {
            clearColorFilter();
        }
    }
}

/*
 * An ImageView whose image can be turned grey on demand.
 */
package com.androidkun.xtablayout.views;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TabColorFilterIcon extends ImageView {
    public TabColorFilterIcon(Context context) {
        super(context);
    }

    public TabColorFilterIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabColorFilterIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public void setImgColorFilter(){
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);//饱和度0
        // Saturation 0 removes all color and leaves grey tones; this filter replaces any earlier
        // one and stays until it is changed.
        setColorFilter(new ColorMatrixColorFilter(cm));
    }
}

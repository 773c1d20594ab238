// Stand-in for the devlib view library (demo.android.com.devlib): an ImageView that is shown in
// grey (saturation 0) while the library's grey mode DevConfig.isFilter is on.
package demo.android.com.devlib;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import demo.android.com.devlib.utils.DevConfig;

public class ColorFilterImageView extends ImageView {
    public ColorFilterImageView(Context context) {
        super(context);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Applies the grey filter when DevConfig.isFilter is on, and clears it otherwise. */
    public void setImgColorFilter() {
        if (DevConfig.isFilter) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            setColorFilter(new ColorMatrixColorFilter(cm));
        } else {
            clearColorFilter();
        }
    }
}

// Stand-in for the DCloud SDK utilities (io.dcloud.common.util): dp to pixels.
package io.dcloud.common.util;

import android.content.Context;

public class DensityUtils {
    /** Rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}

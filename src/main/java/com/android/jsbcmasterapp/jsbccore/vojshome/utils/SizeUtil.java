package com.android.jsbcmasterapp.jsbccore.vojshome.utils;

import android.content.Context;

/**
 * Size conversions of the VOJS pages.
 */
public class SizeUtil {

    /**
     * dp to pixels at the display's density, unrounded.
     */
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}

package com.android.jsbcmasterapp.utils;

import android.content.Context;

/**
 * Unit conversions for the screen.
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dpValue) {
        return Utils.dip2px(context, dpValue);
    }
}

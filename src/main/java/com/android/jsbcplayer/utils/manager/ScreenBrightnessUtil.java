/*
 * Singleton that reads and adjusts the current Activity window's brightness for a slide gesture.
 * initContext must receive an Activity before either method runs, since both cast the context to
 * Activity. mBrightness caches the last value read from the window.
 */
package com.android.jsbcplayer.utils.manager;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class ScreenBrightnessUtil {

    private float mBrightness = -1f; // 亮度
    private static ScreenBrightnessUtil brightnessUtil;
    private Context context;

    private ScreenBrightnessUtil() {

    }

    public static synchronized ScreenBrightnessUtil getInstance() {
        if (brightnessUtil == null) {
            brightnessUtil = new ScreenBrightnessUtil();
        }
        return brightnessUtil;
    }

    public void initContext(Context context){
        this.context=context;
    }

    /**
     * 滑动改变亮度
     *
     * @param percent （滑动过的比例）
     */
    public float onBrightnessSlide(float percent) {
        // Skips the update when the cached value is already at a limit and the slide pushes
        // further. Otherwise the result is the current value plus percent, clamped to 0.01..1: 0.5
        // + 0.3 gives 0.8, and 0.9 + 0.3 gives 1.0.
        if (mBrightness >= 1f && percent > 0 || mBrightness <= 0.01 && percent < 0) {
            return mBrightness;
        }
        mBrightness = getBrightness();

        WindowManager.LayoutParams lpa = ((Activity)context).getWindow().getAttributes();
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        ((Activity) context).getWindow().setAttributes(lpa);
        return lpa.screenBrightness;
    }

    /**
     * 获取亮度
     */
    public float getBrightness() {
        mBrightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
        // A value of 0 or below, including the window default of -1 that means no override, is
        // treated as 0.5.
        if (mBrightness <= 0.00f) {
            mBrightness = 0.5f;
        } else if (mBrightness < 0.01f) {
            mBrightness = 0.01f;
        }
        return mBrightness;
    }

}

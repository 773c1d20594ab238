/*
 * Tracks one Banner at a time in static state: startScroll keeps the given banner and turns
 * looping on, stopScroll turns it off and drops the reference.
 */
package com.android.jsbcmasterapp.shortvideo.utils;

import com.youth.banner.Banner;

public class ImageAutoScrollUtils {
    private static Banner viewPager;
    public static boolean isScrolling = false;

    public static void startScroll(Banner topImageLooper) {
        viewPager = topImageLooper;
        viewPager.isAutoLoop(true);
        viewPager.start();
        isScrolling = true;
    }


    public static void stopScroll() {
        if (null != viewPager) {
            viewPager.isAutoLoop(false);
            viewPager.stop();
            viewPager = null;
        }
        isScrolling = false;
    }

}

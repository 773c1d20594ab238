package com.aspsine.multithreaddownload.util;

import android.util.Log;

/**
 * Log of the download library, to logcat.
 */
public class L {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}

package com.iss.upnptest.utils;

import android.util.Log;

/**
 * 日志: logcat lines under the caller's tag.
 */
public class LogUtil {

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable == null ? null : throwable.getMessage()), throwable);
    }
}

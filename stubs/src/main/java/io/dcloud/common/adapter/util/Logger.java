// Stand-in for the DCloud SDK utilities (io.dcloud.common.adapter.util): logging to logcat.
package io.dcloud.common.adapter.util;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}

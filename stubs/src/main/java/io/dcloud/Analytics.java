// Stand-in for the DCloud SDK (io.dcloud.Analytics): the host's usage reports, whose statistics
// server cannot be had. Here a report is only written to logcat.
package io.dcloud;

import android.content.Context;
import android.util.Log;

class Analytics {
    static void report(Context context, String appId, String event, String extra) {
        Log.d("Analytics", event + (appId == null ? "" : " appid=" + appId));
    }
}

// Stand-in for the DCloud SDK (io.dcloud.feature.internal.splash): start-up marks of the host's
// splash screen; here a mark is written to logcat with the time since the first mark.
package io.dcloud.feature.internal.splash;

import android.os.SystemClock;
import android.util.Log;

public class SplashHelper {
    private static long firstMark = -1;

    public static synchronized void mark(String name) {
        long now = SystemClock.elapsedRealtime();
        if (firstMark < 0) {
            firstMark = now;
        }
        Log.d("SplashHelper", name + " +" + (now - firstMark) + "ms");
    }
}

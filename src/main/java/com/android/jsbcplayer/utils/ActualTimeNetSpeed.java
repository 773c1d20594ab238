package com.android.jsbcplayer.utils;

import android.net.TrafficStats;
import android.os.SystemClock;

import java.util.Locale;

/**
 * 实时网速
 * Download speed of one app (by uid) since the previous call, from the bytes the system has
 * counted for it. The first call, or a device without per-uid counters, gives "0 KB/s".
 */
public class ActualTimeNetSpeed {

    private final int uid;
    private long lastRxBytes = -1;
    private long lastTime = 0;

    public ActualTimeNetSpeed(int uid) {
        this.uid = uid;
    }

    /**
     * For example 1536 bytes over one second gives "1.5 KB/s"; from 1024 KB/s up it is in MB/s.
     */
    public String getNetSpeedByUid() {
        long rxBytes = TrafficStats.getUidRxBytes(uid);
        long now = SystemClock.elapsedRealtime();
        double bytesPerSecond = 0;
        if (rxBytes != TrafficStats.UNSUPPORTED && lastRxBytes >= 0 && now > lastTime) {
            bytesPerSecond = (rxBytes - lastRxBytes) * 1000.0 / (now - lastTime);
        }
        if (rxBytes != TrafficStats.UNSUPPORTED) {
            lastRxBytes = rxBytes;
        }
        lastTime = now;
        return formatSpeed(Math.max(bytesPerSecond, 0));
    }

    private static String formatSpeed(double bytesPerSecond) {
        double kb = bytesPerSecond / 1024.0;
        if (kb >= 1024) {
            return String.format(Locale.US, "%.1f MB/s", kb / 1024.0);
        }
        if (kb >= 100 || kb == 0) {
            return String.format(Locale.US, "%.0f KB/s", kb);
        }
        return String.format(Locale.US, "%.1f KB/s", kb);
    }
}

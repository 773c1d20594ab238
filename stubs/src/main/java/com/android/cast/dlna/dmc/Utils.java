// Stand-in for the DLNA cast library (com.android.cast.dlna), which no registry serves. There is no
// UPnP control point here: no device is found and no request reaches one.
// Time formatting for cast progress.
package com.android.cast.dlna.dmc;

import java.util.Locale;

public class Utils {

    /** "HH:MM:SS" for a time in milliseconds. */
    public static String getStringTime(long timeMs) {
        long totalSeconds = Math.max(0, timeMs) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }
}

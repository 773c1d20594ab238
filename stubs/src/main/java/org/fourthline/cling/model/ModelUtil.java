// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA), which no registry serves. This stand-in
// has no network stack: no device is ever discovered, and no action reaches a device.
// Helpers for UPnP values.
package org.fourthline.cling.model;

public class ModelUtil {

    /**
     * Seconds in a UPnP time string "H+:MM:SS" (a fraction after a dot is dropped); 0 for text
     * that is not a time.
     */
    public static long fromTimeString(String s) {
        if (s == null) {
            return 0;
        }
        String t = s.trim();
        int dot = t.indexOf('.');
        if (dot >= 0) {
            t = t.substring(0, dot);
        }
        String[] parts = t.split(":");
        if (parts.length != 3) {
            return 0;
        }
        try {
            return Long.parseLong(parts[0].trim()) * 3600 + Long.parseLong(parts[1].trim()) * 60
                    + Long.parseLong(parts[2].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

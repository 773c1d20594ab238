package com.aspsine.multithreaddownload.util;

import java.util.Locale;

/**
 * File helpers of the download library.
 */
public class FileUtils {

    /**
     * A byte count as the download list shows it: "512B", "1.5K", "2.3M", "1.20G".
     */
    public static String getDownloadPerSize(long size) {
        if (size < 1024) {
            return Math.max(0, size) + "B";
        } else if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.1fK", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fM", size / (1024f * 1024));
        }
        return String.format(Locale.US, "%.2fG", size / (1024f * 1024 * 1024));
    }
}

// Stand-in for the LanSong video editing SDK (com.lansosdk.videoeditor): the directory for work
// files (always ends with '/').
package com.lansosdk.videoeditor;

import java.io.File;

public class LanSongFileUtil {
    public static String DEFAULT_DIR = "/sdcard/lansong/";

    /** Makes dir the work directory, creating it when missing. */
    public static void setFileDir(String dir) {
        if (dir == null || dir.isEmpty()) {
            return;
        }
        DEFAULT_DIR = dir.endsWith("/") ? dir : dir + "/";
        File file = new File(DEFAULT_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}

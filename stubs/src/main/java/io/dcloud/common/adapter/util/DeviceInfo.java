// Stand-in for the DCloud SDK utilities (io.dcloud.common.adapter.util): the host's storage paths.
// Here initPath records the app's own files and cache directories.
package io.dcloud.common.adapter.util;

import android.content.Context;

public class DeviceInfo {
    public static String sBaseFsRootPath;
    public static String sCacheRootPath;

    public static void initPath(Context context) {
        sBaseFsRootPath = context.getFilesDir().getAbsolutePath();
        sCacheRootPath = context.getCacheDir().getAbsolutePath();
    }
}

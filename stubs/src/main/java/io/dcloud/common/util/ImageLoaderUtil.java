// Stand-in for the DCloud SDK utilities (io.dcloud.common.util): set-up of the host's image
// loaders. The host program is not part of this app; the calls only record that set-up ran.
package io.dcloud.common.util;

import android.content.Context;

public class ImageLoaderUtil {
    private static boolean initialized;
    private static boolean initializedL;

    public static synchronized void initImageLoader(Context context) {
        initialized = true;
    }

    public static synchronized void initImageLoaderL(Context context) {
        initializedL = true;
    }
}

// Stand-in for the UMeng statistics SDK wrapper (com.torvenia.appreport_um.UMUtils), whose SDK no
// registry serves and whose statistics server cannot be had. Here nothing is reported: the calls
// only keep the app key they were given and whether a page is in front.
package com.torvenia.appreport_um;

import android.content.Context;

public class UMUtils {
    private String appKey;
    private boolean resumed;

    public void preInitConfig(Context context, String appKey) {
        this.appKey = appKey;
    }

    public void initConfig(Context context, String appKey) {
        this.appKey = appKey;
    }

    public void onResume(Context context) {
        resumed = true;
    }

    public void onPause(Context context) {
        resumed = false;
    }
}

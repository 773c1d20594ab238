// Stand-in for the AMap location SDK (com.amap.api.location). The AMap positioning service is not
// available in this build, so the client never gets a fix: startLocation starts nothing and the
// listener is never called. The app keeps its last stored location.
package com.amap.api.location;

import android.content.Context;
import android.util.Log;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    private static String apiKey;

    /** Sets the key of the app for the AMap services (kept; there is no service to send it to). */
    public static void setApiKey(String key) {
        apiKey = key;
    }

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        Log.i("AMapLocationClient", "no location service in this build: no fix will be reported");
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
        option = null;
    }
}

// Stand-in for the Hanweb government-services JS-SDK (com.hanweb.android). The SDK's web
// container and its JS bridge are not in this build; init keeps the service base URL, and the
// pages open in WebviewCountActivity, a plain WebView.
package com.hanweb.android.jssdklib;

import android.content.Context;

public class HanwebJSSDK {
    private static Context appContext;
    private static String baseUrl;

    public static void initJSSDK(Context context, String url) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        baseUrl = url;
    }
}

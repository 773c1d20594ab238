// Stand-in for the Hanweb government-services JS-SDK (com.hanweb.android): the app's credentials
// for the service, kept as given.
package com.hanweb.android.utils;

public class Constant {
    public static String APP_ID;
    public static String APP_SECRET;

    public static void init(String appId, String appSecret) {
        APP_ID = appId;
        APP_SECRET = appSecret;
    }
}

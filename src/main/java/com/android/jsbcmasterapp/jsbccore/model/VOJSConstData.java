/*
 * Shared string keys and identifiers; only VOJS_LIVE_TOKEN is final, so the other public static
 * fields can be reassigned at runtime.
 */
package com.android.jsbcmasterapp.jsbccore.model;

public class VOJSConstData {
    public static String YZ_APPKEY = "YOUR_YZ_APPKEY";
    public static String YZ_CLIENTID = "YOUR_YZ_CLIENTID";

    public static String RECOMMEND_INDEX = "recommend_index";
    public static String VIDEO_AUTO = "videoautomaticallplay";

    public static final String VOJS_LIVE_TOKEN = "com.android.jsbcmasterapp.VOJS_LIVE_TOKEN";
}

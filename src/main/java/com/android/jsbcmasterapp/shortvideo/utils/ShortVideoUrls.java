/*
 * Holds the short-video endpoint addresses, each built once at class load from a base taken from
 * the server map or a built-in fallback.
 */
package com.android.jsbcmasterapp.shortvideo.utils;

import com.android.jsbcmasterapp.utils.Urls;

public class ShortVideoUrls {
   
    // (config.json "serverMap" key "shortvideo"), like the other servers' addresses.
    public static String server_url = Urls.serverMap.get("shortvideo") != null
            ? Urls.serverMap.get("shortvideo") : "https://video-api.example/";

    /**
     * Static fields initialize in textual order, so server_url must stay above these or they would
     * be built from null.
     */
    public static String video_list = server_url+"video/getVideoPostingList";

    public static String video_detail = server_url+"video/getVideoPostingDetail";

    public static String video_topics = server_url+"video/getVideoTopics";

    public static String video_publish = server_url+"video/videoPostingSave";
}

package com.android.jsbcmasterapp.shortvideo.utils;

public class ShortVideoUrls {
    public static String server_url = "https://video-api.example/";

    /**
     * The endpoints are joined to server_url once, at class initialisation. Reassigning server_url
     * later leaves them unchanged.
     */
    public static String video_list = server_url+"video/getVideoPostingList";

    public static String video_detail = server_url+"video/getVideoPostingDetail";

    public static String video_topics = server_url+"video/getVideoTopics";

    public static String video_publish = server_url+"video/videoPostingSave";
}

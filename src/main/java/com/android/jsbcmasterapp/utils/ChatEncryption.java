package com.android.jsbcmasterapp.utils;

/**
 * Signs the messages the live room sends to the chat server (socket.io), in the way
 * retrofit.AntiTheftUtils signs API requests: "tt" is the server time in seconds when the message
 * was made, and "sign" the MD5 of the app secret, the message's fields as a query string
 * (globalId=..&roomId=..&...) and that time, so the server can check who sent it and when.
 */
public class ChatEncryption {

    public static String transformTT(long timestamp) {
        return String.valueOf(timestamp);
    }

    public static String transformUrl(String query, long timestamp) {
        String secret = AppSettingConfig.appSecret == null ? "" : AppSettingConfig.appSecret;
        return MD5.get32MD5(secret + (query == null ? "" : query) + timestamp);
    }
}

/*
 * Holds shared endpoints, credentials and the page prefix as static fields. Constructing it, or
 * calling init, applies the gdcloud server override and rebuilds token_url from server, accessId
 * and accessKey. init also first takes the credentials from GDCloudBean when both are set.
 */
package com.android.jsbcmasterapp.guangdianyun.model;

import android.text.TextUtils;

import com.android.jsbcmasterapp.utils.Urls;

public class GDCloudConfig {
    // Settings: the server map entry "gdcloud" (config.json) replaces these defaults.
    public static String LOGIN = "https://openapi.v1.guangdianyun.tv/openapi/v1/client/user/login";
    public static String server = "https://openapi.v1.guangdianyun.tv/openapi/v1/";
    public static String accessId = "YOUR_ACCESS_ID";
    public static String accessKey = "YOUR_ACCESS_KEY";
    /**
     * Null until a GDCloudConfig is constructed or init runs; GDCloudBean.Route constructs one
     * before launching the page.
     */
    public static String token_url;
    public static String web_prefix;

    public GDCloudConfig() {
        setHosts();
        token_url = server + "user/access_token?accessId=" + accessId + "&accessKey=" + accessKey;
    }

    public void init() {
        if (!TextUtils.isEmpty(GDCloudBean.accessId) && !TextUtils.isEmpty(GDCloudBean.accessKey)) {
            accessId = GDCloudBean.accessId;
            accessKey = GDCloudBean.accessKey;
        }
        setHosts();
        token_url = server + "user/access_token?accessId=" + accessId + "&accessKey=" + accessKey;
    }

    private static void setHosts() {
        String configured = Urls.serverMap.get("gdcloud");
        if (!TextUtils.isEmpty(configured)) {
            server = configured;
            LOGIN = configured + "client/user/login";
        }
    }
}

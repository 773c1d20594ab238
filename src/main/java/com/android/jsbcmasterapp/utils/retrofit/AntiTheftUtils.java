package com.android.jsbcmasterapp.utils.retrofit;

import android.net.Uri;
import android.text.TextUtils;

import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.MD5;

import org.json.JSONObject;

/**
 * Signs a request URL (防盗链) so the server can check where it comes from and when it was made:
 * appends appId, timestamp (server time in seconds, device time plus timeStampExtra) and sign,
 * the MD5 of appSecret + the URL's path and query + the JSON body (if any) + timestamp.
 */
public class AntiTheftUtils {

    public static String transform(String url, int timeStampExtra) {
        return transform(url, null, timeStampExtra);
    }

    public static String transform(String url, JSONObject jsonObject, int timeStampExtra) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        long timestamp = System.currentTimeMillis() / 1000 + timeStampExtra;
        String pathAndQuery = url;
        try {
            Uri uri = Uri.parse(url);
            pathAndQuery = uri.getEncodedPath() + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String secret = AppSettingConfig.appSecret == null ? "" : AppSettingConfig.appSecret;
        String body = jsonObject == null ? "" : jsonObject.toString();
        String sign = MD5.get32MD5(secret + pathAndQuery + body + timestamp);
        String appId = AppSettingConfig.appID == null ? "" : AppSettingConfig.appID;
        return url + (url.contains("?") ? "&" : "?") + "appId=" + Uri.encode(appId)
                + "&timestamp=" + timestamp + "&sign=" + sign;
    }
}

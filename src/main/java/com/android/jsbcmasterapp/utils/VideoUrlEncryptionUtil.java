package com.android.jsbcmasterapp.utils;

import com.android.jsbcmasterapp.view.webvideo.model.WebPlayer;

/**
 * Signs the play address of an encrypted video for its CDN, with the web play keys held by
 * WebPlayer (webEncryptedKey for Qiniu, webEncryptedKey4al for Aliyun).
 */
public class VideoUrlEncryptionUtil {

    /**
     * encryptType 1: Qiniu signature (sign, t); 2: Aliyun auth_key valid for
     * WebPlayer.expireTime seconds; any other type, or a failure, gives the url unchanged.
     */
    public static String encryptVideoUrlAfterUpdateSecKey(String url, int encryptType) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (encryptType == 1) {
            return WebPlayer.getQiNiuUrl(url, WebPlayer.webEncryptedKey);
        } else if (encryptType == 2) {
            try {
                return WebPlayer.aAuth(url, WebPlayer.webEncryptedKey4al,
                        System.currentTimeMillis() / 1000 + WebPlayer.expireTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }
}

package com.torvenia.share.platforms;

import android.app.Activity;

/**
 * Sina Weibo. The Weibo SDK is not part of this build, so sharing to and signing in with Weibo
 * cannot be done: every share, login or mini-program request reports an error to the listener.
 * The app key is kept by initAppId, the secret and redirect URL of the app in the statics.
 */
public class WeiBoPlatForm extends JSBCPlatForm {

    public static String REDIRECT_URL;
    public static String appSecret;

    @Override
    public void share() {
        notifyError(ACTION_SHARE, unavailable());
    }

    @Override
    public void login(Activity activity) {
        setActivity(activity);
        notifyError(ACTION_AUTHORIZING, unavailable());
    }

    private Throwable unavailable() {
        return new UnsupportedOperationException("Weibo is not available: the Weibo SDK is not in this build"
                + (isAppInstalled("com.sina.weibo") ? "" : " and Weibo is not installed"));
    }
}

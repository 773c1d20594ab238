package com.torvenia.share.platforms;

import android.app.Activity;

/**
 * QQ. The QQ SDK is not part of this build, so sharing to and signing in with QQ cannot be done:
 * every share, login or mini-program request reports an error to the listener.
 */
public class QQPlatForm extends JSBCPlatForm {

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
        return new UnsupportedOperationException("QQ is not available: the QQ SDK is not in this build"
                + (isAppInstalled("com.tencent.mobileqq") ? "" : " and QQ is not installed"));
    }
}

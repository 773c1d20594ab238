// Stand-in for the Geetest GT3 captcha SDK (com.geetest.sdk). The Geetest captcha service is not
// in this build: startCustomFlow lets the app fetch its API1 parameters (onButtonClick), and
// getGeetest, which would show the captcha, reports a failure (onFailed) instead, so no captcha is
// ever passed.
package com.geetest.sdk;

import android.content.Context;

public class GT3GeetestUtils {
    public static final String ERROR_UNAVAILABLE = "-1";

    private Context context;
    private GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
        this.context = context;
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    public void startCustomFlow() {
        GT3Listener listener = listener();
        if (listener != null) {
            listener.onButtonClick();
        }
    }

    public void getGeetest() {
        GT3Listener listener = listener();
        if (listener != null) {
            listener.onFailed(new GT3ErrorBean(ERROR_UNAVAILABLE, "captcha service not available"));
        }
    }

    public void destory() {
        config = null;
        context = null;
    }

    private GT3Listener listener() {
        return config != null ? config.getListener() : null;
    }
}

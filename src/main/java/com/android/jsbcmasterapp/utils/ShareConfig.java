package com.android.jsbcmasterapp.utils;

import android.content.Context;

import com.torvenia.share.JSBCSharePlatform;

/**
 * Set-up of the share platforms (WeChat, QQ, Weibo) from the app's configuration.
 */
public class ShareConfig {

    /**
     * Registers the share platforms named in assets/config.json (JSBCSharePlatform.checkConfig);
     * does nothing once they are registered.
     */
    public static void initShareConfig(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        JSBCSharePlatform.getInstance().setContext(appContext).checkConfig(appContext);
    }
}

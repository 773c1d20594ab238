/*
 * Holds an optional UMUtils helper configured from a map. Both init paths create the helper only
 * when the map has an appKey entry, and onResume and onPause forward to it only once it exists.
 * The one-argument initConfig passes a null map, so it never creates the helper.
 */
package com.torvenia.appreport_um;

import android.content.Context;

import com.android.jsbcmasterapp.model.BaseBean;

import java.util.Map;

public class UMengBean extends BaseBean {

    UMUtils umUtils;

    @Override
    public void initConfig(Context appContext) {
        super.initConfig(appContext);
        // The base class receives both its one-argument and its two-argument init here, the latter
        // with a null map.
        initConfig(appContext, null);
    }

    @Override
    public void initConfig(Context appContext, Map map) {
        super.initConfig(appContext, map);
        if (map == null || !map.containsKey("appKey")) {
            return;
        }
        // toString accepts any value type. An appKey entry mapped to null throws
        // NullPointerException here.
        String appKey = map.get("appKey").toString();
        // Each successful init replaces any helper created earlier.
        umUtils = new UMUtils();
        umUtils.initConfig(appContext, appKey);
    }

    public void preInitConfig(Context appContext, Map map) {
        // Same checks as initConfig, but the new helper goes through its preInitConfig path
        // instead.
        super.initConfig(appContext, map);
        if (map == null || !map.containsKey("appKey")) {
            return;
        }
        String appKey = map.get("appKey").toString();
        umUtils = new UMUtils();
        umUtils.preInitConfig(appContext, appKey);
    }

    public void onResume(Context appContext) {
        // Before a successful init, lifecycle calls are silently ignored.
        if (umUtils != null) {
            umUtils.onResume(appContext);
        }
    }

    public void onPause(Context appContext) {
        if (umUtils != null) {
            umUtils.onPause(appContext);
        }
    }
}

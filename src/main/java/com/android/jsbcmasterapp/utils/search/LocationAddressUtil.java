package com.android.jsbcmasterapp.utils.search;

import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;

/**
 * Set-up of the map/location SDK (AMap).
 */
public class LocationAddressUtil {

    /**
     * Gives the app's AMap key (AppSettingConfig.mapAppkey) to the location SDK; an empty key is
     * ignored.
     */
    public static void initMapKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            AMapLocationClient.setApiKey(key);
        }
    }
}

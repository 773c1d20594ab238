/*
 * Stores access credentials from the module config map and routes a tapped item to
 * GDCloudMainActivity. isNeedCheckLogin marks the item as login-only.
 */
package com.android.jsbcmasterapp.guangdianyun.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.jsbcmasterapp.guangdianyun.GDCloudMainActivity;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;

import java.util.Map;

public class GDCloudBean extends NewsListBean {
    public static String accessId;
    public static String accessKey;

    @Override
    public void initConfig(Context context, Map map) {
        super.initConfig(context, map);
        try {
            if (map != null && !map.isEmpty()) {
                // A missing key makes get return null and toString throw. The catch then leaves
                // accessKey at its earlier value, and accessId too if that was the missing one.
                accessId = map.get("accessId").toString();
                accessKey = map.get("accessKey").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Route(Context context, NewsListBean bean) {
        if (!TextUtils.isEmpty(accessId) && !TextUtils.isEmpty(accessKey)) {
            GDCloudConfig.accessId = accessId;
            GDCloudConfig.accessKey = accessKey;
        }
        // Setting the prefix here lets GDCloudFragment skip the link lookup when href is
        // non-empty. The throwaway GDCloudConfig then rebuilds token_url from the credentials just
        // copied.
        GDCloudConfig.web_prefix = bean.href;
        new GDCloudConfig();
        ActivityRedirectUtils.startActivity(context, new Intent(context, GDCloudMainActivity.class)
                .putExtra("title", bean.title)
                .putExtra("globalId", bean.getGlobalId()));
    }

    @Override
    public boolean isNeedCheckLogin() {
        return true;
    }
}

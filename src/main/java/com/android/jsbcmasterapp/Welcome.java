package com.android.jsbcmasterapp;

import android.content.Intent;
import android.os.Bundle;

import com.android.jsbcmasterapp.application.BaseApplication;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseCompatActivity;

/**
 * 启动页：初始化应用设置与第三方SDK，上报启动信息后进入主界面
 */
public class Welcome extends BaseCompatActivity {

    private static boolean webViewPreloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication application = (MyApplication) getApplication();
        BaseApplication.getScreenSize(this);
        BaseApplication.initSetting();
        application.initThirdPartySDK();
        // 只注册一次，否则每个界面都会被重复记录
        if (!webViewPreloaded) {
            webViewPreloaded = true;
            application.preloadWebView();
        }
        application.startUpload();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

/*
 * Initializes the Hanweb JS SDK against a fixed base URL and registers the app's id and secret
 * with its Constant class.
 */
package com.android.jsbcmasterapp.governmentservices.model;

import android.content.Context;

import com.hanweb.android.jssdklib.HanwebJSSDK;
import com.hanweb.android.utils.Constant;

/**
 *
 * Description:政务服务初始化
 */

public class GovernmentServicesSetup {
    public void setup(Context context) {
        HanwebJSSDK.initJSSDK(context, "https://www.jszwfw.gov.cn/jmopen/");
        Constant.init("YOUR_APP_ID", "YOUR_APP_SECRET");
    }
}

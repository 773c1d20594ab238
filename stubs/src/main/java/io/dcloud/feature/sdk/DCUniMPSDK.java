// Stand-in for the DCloud uni-MP SDK (io.dcloud). There is no mini-program runtime here: the SDK
// keeps the host's start-up config and menu callback, and reports itself initialised.
package io.dcloud.feature.sdk;

import android.content.Context;

import io.dcloud.feature.sdk.Interface.IMenuButtonClickCallBack;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private Context context;
    private DCSDKInitConfig config;
    private IMenuButtonClickCallBack defMenuButtonClickCallBack;

    private DCUniMPSDK() {
    }

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, DCSDKInitConfig config) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.config = config;
    }

    public synchronized void setDefMenuButtonClickCallBack(IMenuButtonClickCallBack callBack) {
        this.defMenuButtonClickCallBack = callBack;
    }
}

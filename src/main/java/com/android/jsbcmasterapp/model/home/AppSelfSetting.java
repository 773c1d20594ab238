package com.android.jsbcmasterapp.model.home;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * One key/value setting of the app settings (AppVersionBean.appSelfSetting), e.g.
 * "UploadImageBucket", "Hotest24".
 */
public class AppSelfSetting extends BaseBean {
    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

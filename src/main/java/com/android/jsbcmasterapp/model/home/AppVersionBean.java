/*
 * Holds app version, theme, layout and feature settings as public fields, along with start-photo
 * and user-center data. getAppSelfSettingValue looks up appearance keys from the appSelfSetting
 * list through a map it builds on its first call.
 */
package com.android.jsbcmasterapp.model.home;

import android.text.TextUtils;

import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppVersionBean extends BaseBean {
    public int isShowExpression;//是否显示表情包
    public int versionCode;
    public String version;
    public String download;
    public String info;
    public int isForceUpdate;
    public String ThemeName;
    /**
     * Defaults to 3 and keeps that value unless it is overwritten.
     */
    public int loadingTime = 3;
    public String ThemeBaseUrl;
    public int SetThemeGray;
    public int CanHorizontalMove;
    public int isShowBrandLogo;
    public int AppType;
    public String ActivityListUrl;
    public String VideoListUrl;
    public int communityShowType;
    public  int isNavUpdated;
    public long navUpdateTimestamp;
    public int navUpdateTime;
    /*使用介绍图的新闻*/
    public List<ImgBean> startPhotoList;
    public ArrayList<String> userCenterPhotoList;
    public UserCenterBean userCenterModule;
    public Map<String, Object> extraModelMap;
    public Map<String, String> extraModelValueMap;
    /*隐私协议是否更改*/
    public long privacyUpdateTime;
    public List<AppSelfSetting> appSelfSetting;//外观配置
    /**
     * Stays null until the first getAppSelfSettingValue call fills it. It is never rebuilt after
     * that, so later edits to appSelfSetting are not seen unless this field is set back to null.
     */
    public Map<String, String> appSelfSettingMap;

    public userCenterListBean userCenterList;
    /*外链的Url*/
    public String Href;
    public int LiveEnable;

    public class ImgBean extends NewsListBean{
        public String buttonText;
        public String publisherId;
        public String url;
        // 关联页面，按钮是否展示 1展示，0不展示
        public int isShowButton;
    }

    /**
     * When appSelfSetting is null the map stays empty, so every key returns defaultValue. For
     * duplicate keys the last entry in the list wins, because later puts replace earlier ones. A
     * stored null or empty value also falls back: an entry with key "a" and value "" makes ("a",
     * "x") return "x".
     */
    public String getAppSelfSettingValue(String key, String defaultValue) {
        if (appSelfSettingMap == null) {
            appSelfSettingMap = new HashMap<>();
            if (appSelfSetting != null) {
                for (AppSelfSetting appSelfSetting : appSelfSetting) {
                    appSelfSettingMap.put(appSelfSetting.getKey(), appSelfSetting.getValue());
                }
            }
        }
        String value = appSelfSettingMap.get(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        } else {
            return defaultValue;
        }
    }
}

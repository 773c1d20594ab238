/*
 * Connection settings for one city: display name, site host, API host and app credentials.
 */
package com.android.jsbcmasterapp.model;

public class ConfigI18NBean extends BaseBean {

    public ConfigI18NBean() {

    }

    /**
     * Arguments come in the order name, appId, appSecret, host, apiHost, which differs from the
     * field order below.
     */
    public ConfigI18NBean(String name, String AppId, String AppSecret, String Host, String ApiHost) {
        this.name = name;
        this.appId = AppId;
        this.appSecret = AppSecret;
        this.host = Host;
        this.apiHost = ApiHost;
    }

    public String name; //城市名称
    public String host; //城市域名
    public String apiHost; //城市Api
    public String appId;
    public String appSecret;
}

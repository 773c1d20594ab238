package com.android.jsbcmasterapp.jsbcoss;

import com.android.jsbcmasterapp.utils.Urls;

/**
 * Aliyun OSS storage used for uploads (OssUploadBiz): the default bucket (when the server
 * settings give no "UploadImageBucket") and the endpoint. Both belong to the app's deployment:
 * the endpoint is a setting, the server map entry "oss" (config.json), read when this class
 * loads (at the first upload, after the configuration); while empty, uploads fail.
 */
public class OssConfig {
    public static String BUCKET_NAME = "";
    public static String OSS_ENDPOINT = Urls.serverMap.get("oss") != null ? Urls.serverMap.get("oss") : "";
}

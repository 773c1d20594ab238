package com.android.jsbcmasterapp.jsbcoss;

/**
 * Aliyun OSS storage used for uploads (OssUploadBiz): the default bucket (when the server
 * settings give no "UploadImageBucket") and the endpoint. Both belong to the app's deployment and
 * are set from its configuration at start-up; while empty, uploads fail.
 */
public class OssConfig {
    public static String BUCKET_NAME = "";
    public static String OSS_ENDPOINT = "";
}

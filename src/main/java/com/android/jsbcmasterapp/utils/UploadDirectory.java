/*
 * Holds string constants naming the directory each kind of upload is filed under, such as
 * feedback, user contributions, user portraits, policy, live broadcast and short video; the class
 * has no behaviour, only these values.
 */
package com.android.jsbcmasterapp.utils;

/**
 * @description 上传文件的目录
 */

public class UploadDirectory {

    public static final String UPLOAD_DIRECTORY_UNI = "uniwgt";

    public static final String UPLOAD_DIRECTORY_WEB = "web";

    /**
     * 问题反馈
     */
    public static final String UPLOAD_DIRECTORY_FEEDBACK = "feedback";

    /**
     * 投稿
     */
    public static final String UPLOAD_DIRECTORY_UGC= "ugc";

    public static final String UPLOAD_DIRECTORY_SOLVEPROBLEM= "solveproblem";

    /**
     * 用户头像
     */
    public static final String UPLOAD_DIRECTORY_USERPORTRAIT = "userportrait";

    /**
     * 政务
     */
    public static final String UPLOAD_DIRECTORY_POLICY = "policy";

    /**
     * 直播
     */
    public static final String UPLOAD_DIRECTORY_BROADCASTLIVE = "broadcastlive";

    /**
     * 短视频
     */
    public static final String UPLOAD_DIRECTORY_SHORTVIDEO = "shortvideo";

}

/*
 * App-wide constants: storage folders under external storage, permission request codes and
 * permission arrays, preference keys, and board-type names.
 */
package com.android.jsbcmasterapp.model;

import android.os.Environment;

public class Const {
    /**
     * Static fields initialize in textual order, so this root must stay above the three folders
     * built from it. Those folders are computed once at class load, and reassigning APP_FILE_ROOT
     * later leaves them unchanged.
     */
    public static String APP_FILE_ROOT = Environment.getExternalStorageDirectory().getPath();
    public static String APP_VIDEOS = APP_FILE_ROOT +"/jstvmaster/videos";
    public static String APP_IMAGES = APP_FILE_ROOT +"/jstvmaster/images";
    public static String APP_TEMP = APP_FILE_ROOT +"/jstvmaster/temp";

    /**
     * The three codes are distinct, so a permission result callback can tell which request a
     * result belongs to.
     */
    public static final int PERMESSION_REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 101;
    public static final int PERMESSION_REQUEST_CODE_WRITE_EXTERNAL_LOCATION = 102;
    public static final int PERMESSION_REQUEST_CODE_CAMERA = 103;


    public static final String SET_REMIND = "video_remind";
    public static final String SET_NOPIC = "nopic";
    public static final String TEXTPROGRESS = "textprogress";

    public static final String LIST = "JSBCBoardTypeList";
    public static final String FLOW = "JSBCBoardTypeFlow";
    public static final String GRID = "JSBCBoardTypeGrid";
    public static final String POLICY = "JSBCBoardTypePolicy";

    public static final String START_IMAGE_INDEX = "start_image_index";
    public static final String NAVUPDATETIME = "nav_update_timestamp";

    public static final String[] PERMESSION_WRITE_EXTERNAL_STORAGE = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMESSION_CAMERA= {android.Manifest.permission.CAMERA};
    public static final String[] PERMESSION_LOCATION = {android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION};


}

package com.android.jsbcmasterapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.model.Const;

/**
 * Login checks, permission groups, folders and developer switches.
 */
public class Configs {

    private static final String TAG = "Configs";

    /** Role stored in prefs "role" for a logged-in user (a guest has "guest"). */
    public static final String ROLE_PASSPORT = "passport";
    public static final String ROLE_GUEST = "guest";

    /** Folder of temporary files (shared pictures...), without trailing "/". */
    public static String DEFAULT_TEMP_FOLDER = Const.APP_TEMP;

    public static final String[] PERMESSION_WRITE = Const.PERMESSION_WRITE_EXTERNAL_STORAGE;
    public static final String[] PERMESSION_CAMERA = Const.PERMESSION_CAMERA;
    public static final String[] PERMESSION_LOCATION = Const.PERMESSION_LOCATION;

    /** Developer switches (DevModeFragment). */
    public static boolean WEBVIEW_DEV_MODE_OPEN;
    public static boolean PREVIEW_MODE_OPEN;
    public static boolean PRINTLOG_OPEN;

    /**
     * The permissions needed to pick images from the gallery on this Android version.
     */
    public static String[] getImagePermssion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES"};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * True when a user is logged in (prefs "role" is "passport"; a guest or no token is not).
     */
    public static boolean isLogin(Context context) {
        return context != null && ROLE_PASSPORT.equals(Utils.obtainData(context, "role", ROLE_GUEST));
    }

    /**
     * True when a user is logged in; otherwise opens the login page (for a result with
     * requestCode when context is an Activity) and returns false.
     */
    public static boolean isLogin(Context context, int requestCode) {
        return isLoginProxy(context, requestCode, null, null);
    }

    public static boolean isLoginProxy(Context context, int requestCode, Bundle extras) {
        return isLoginProxy(context, requestCode, extras, null);
    }

    /**
     * Like isLogin(Context, int); extras go to the login page, and action (what the user was
     * about to do, e.g. "发表评论") is passed as extra "action".
     */
    public static boolean isLoginProxy(Context context, int requestCode, Bundle extras, String action) {
        if (isLogin(context)) {
            return true;
        }
        if (context == null) {
            return false;
        }
        Intent intent = getLoginIntent(context);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!TextUtils.isEmpty(action)) {
            intent.putExtra("action", action);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            ActivityRedirectUtils.overridePendingTransition(context);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return false;
    }

    /**
     * The login page of this package: an activity, or a fragment hosted by CommonActivity.
     */
    private static Intent getLoginIntent(Context context) {
        String path = ClassPathUtils.getLoginPath(context);
        boolean isFragment = false;
        try {
            isFragment = Fragment.class.isAssignableFrom(Class.forName(path));
        } catch (Throwable e) {
            Log.w(TAG, "login page " + path + ": " + e);
        }
        if (isFragment) {
            return new Intent(context, CommonActivity.class).putExtra(CommonActivity.FRAGMENT_PATH, path);
        }
        return new Intent().setClassName(context, path);
    }

    /**
     * Opens the uni-app mini-program that an "http://jsbc-unimp..." link names. Mini-programs run
     * in the DCloud uni-app host, which this build does not contain, so the user is told it
     * cannot be opened.
     */
    public static void downloadUniMp(Activity activity, String url, boolean isShowLoading) {
        Log.w(TAG, "no uni-app host for " + url);
        if (activity != null) {
            ToastUtils.showShort(activity, "当前版本不支持打开小程序");
        }
    }
}

/*
 * Checks a set of runtime permissions, requests the missing ones when asked, and reports the
 * outcome through one static callback. getPermission stores the callback only when it will
 * request. onRequestPermissionsResult reads that callback, delivers one all-granted or denied
 * result, and clears it. The activity's permission result therefore has to be passed to that
 * method for the callback to fire. A new call overwrites the stored callback, so only one request
 * can wait at a time.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import java.util.ArrayList;

/**
 * 类描述：权限管理类<p>
 *
 */
public class PermissionUtil {
    /**
     * Shared by the two static methods; null means no request is waiting for a result.
     */
    private static VerifyPermissionsCallback callbackMultiple;// 动态权限回调（同时请求多个权限权限）
    public static final int GET_PERMISSION = 0x1001;// 权限对应的id

    /**
     * 权限验证(同时请求多个权限权限)
     * @param permissions 权限列表
     * @param activity
     * @param isRequest 是否需要系统权限验证，false:仅仅验证权限 true:进行系统申请
     * @param call 申请权限回调
     * @return true权限请求框开启或有失败权限，false无权限请求框且全部成功
     */
    public static boolean getPermission(String[] permissions, Activity activity, boolean isRequest, VerifyPermissionsCallback call) {
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        if (isRequest) {
            callbackMultiple = call;// 回调
        } else {
            // A check-only call drops any callback still waiting from an earlier request.
            callbackMultiple = null;
        }
        int verifyPermission = -1;
        // Permissions are checked against the pid and uid that Binder reports for the current
        // call.
        int pid = Binder.getCallingPid();
        int uid = Binder.getCallingUid();
        ArrayList<String> denyPermissions = new ArrayList<>();
        // Below API 23 nothing is checked and the method returns false, as if every permission
        // were granted.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                verifyPermission = activity.checkPermission(permission, pid, uid);
                if (verifyPermission != PackageManager.PERMISSION_GRANTED) {
                    // 没有权限
                    denyPermissions.add(permission);
                }
            }
            if (denyPermissions.size() > 0) {// 有未配置权限
                if (isRequest) {// 需要系统申请
                    // Only the denied subset is requested, under GET_PERMISSION.
                    activity.requestPermissions(denyPermissions.toArray(new String[denyPermissions.size()]), GET_PERMISSION);
                }
                // Returns true whether or not a dialog was shown, so a check-only caller learns
                // that something is missing.
                return true;
            }
        }
        return false;
    }

    /**
     * 申请权限回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array leaves the callback stored, so a later result can still reach it.
        // The requestCode is not compared.
        if (grantResults.length > 0) {
            if (callbackMultiple != null) {// 同时申请多个权限回调
                ArrayList<String> permissionsAlow = new ArrayList<>();// 申请失败列表
                int i = 0;
                // grantResults is read by position, so it must line up with permissions.
                for (String permission : permissions) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // 一项不允许
                        permissionsAlow.add(permission);
                    }
                    i++;
                }
                // For example, three permissions with one denied yield onPermissionDeny with just
                // that one name.
                if (permissionsAlow.size() == 0) {
                    // 获取到所有权限
                    callbackMultiple.onPermissionAllGranted();
                } else {
                    // 有失败权限
                    callbackMultiple.onPermissionDeny(permissionsAlow.toArray(new String[0]));
                }
                // 回调成功后，清空回调
                callbackMultiple = null;
            }
        }
    }

    /**
     * 权限回调接口
     */
    public interface VerifyPermissionsCallback {
        void onPermissionAllGranted();

        void onPermissionDeny(String[] permission);
    }
}

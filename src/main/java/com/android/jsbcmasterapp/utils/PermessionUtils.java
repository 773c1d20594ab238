/*
 * Wraps Android runtime permission checks and requests. The check methods treat every permission
 * as granted below API 23. savePermessionDenied and checkPermessionDenied keep a per-permission
 * denied flag in Utils storage. getPermission stores a single static callback and requests missing
 * permissions under GET_PERMISSION. onRequestPermissionsResult must receive the results to report
 * all-granted or the denied list and then clear that callback, so only one request flow is tracked
 * at a time.
 */
package com.android.jsbcmasterapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

public class PermessionUtils {
    /**
     * Request code used by getPermission and matched in onRequestPermissionsResult; results
     * carrying any other code are not handled there.
     */
    public static final int GET_PERMISSION=4097;
    public static boolean checkPermession(Context ctx, String namePermission){

        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M ){
            int hasWriteContactsPermission = ctx.checkSelfPermission(namePermission);
            if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * True only if every permission is granted; an empty array gives true.
     */
    public static boolean checkPermession(Context ctx, String[] namePermission){

        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M ){
            for (String permission :namePermission) {
                int hasWriteContactsPermission = ctx.checkSelfPermission(permission);
                if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * The two arrays are read in parallel, so grantResults must be at least as long as
     * namePermission. Only denials are written, as the value 1 under the permission name, and
     * nothing here resets a flag after a later grant.
     */
    public static void savePermessionDenied(Context ctx, String[] namePermission,int[] grantResults){
        for(int i=0;i<namePermission.length;i++){
             if(grantResults[i]!=PackageManager.PERMISSION_GRANTED){
                 Utils.saveIntData(ctx,namePermission[i],1);
             }
        }
    }

    /**
     * True if any listed permission was ever stored as denied; permissions with no stored value
     * read as 0.
     */
    public static boolean checkPermessionDenied(Context ctx, String[] namePermission){
        boolean ok=false;
        for (String permission :namePermission) {
            ok= ok || Utils.obtainIntData(ctx,permission,0)==1;
        }
        return ok;
    }

    /**
     * On the first ungranted permission it requests the whole array, not just the missing ones,
     * and returns false; ctx must be an Activity for the cast.
     */
    public static boolean checkRequestPermession(Context ctx, String[] namePermission,int requestCode){
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M ){
            for (String permission :namePermission) {
                int hasWriteContactsPermission = ctx.checkSelfPermission(permission);
                if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                    ((Activity)ctx).requestPermissions(namePermission, requestCode);
                    return false;
                }
            }
            return true;
        }
        return true;
    }

//动态申请多个权限
    public static boolean getPermission(String [] permissionList, Activity mContext,boolean onRequest, VerifyPermissionsCallback callback){
        if(permissionList == null || permissionList.length == 0){
            return false;
        }
        if (onRequest) {
            PermessionUtils.callbackMultiple= callback;
        } else {
            //不申请请求权限
            PermessionUtils.callbackMultiple = null;
        }
        boolean mNeedRquestPermission = false; // 判断是否需要申请权限
        // Outside a Binder transaction these are the current process's own ids, so checkPermission
        // checks this app.
        int pid = Binder.getCallingPid();
        int uid = Binder.getCallingUid();


        List<String> pList = new ArrayList<String>();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            for (String permission : permissionList) {
                if (mContext.checkPermission(permission, pid, uid) != PackageManager.PERMISSION_GRANTED) {

                    pList.add(permission);
                }
            }
            if (pList.size() > 0) {
                mNeedRquestPermission = true;
                if (onRequest) {
                    mContext.requestPermissions(pList.toArray(new String[pList.size()]), GET_PERMISSION);
                }

            } else {
                // When everything is already granted, the callback fires synchronously and is then
                // cleared.
                if (null != callbackMultiple) {
                    callbackMultiple.onPermissionAllGranted();
                    callbackMultiple = null;
                }

            }
        }else{
            // Below API 23 nothing is requested, so the callback fires immediately and is cleared.
            if (null != callbackMultiple) {
                callbackMultiple.onPermissionAllGranted();
                callbackMultiple = null;
            }


        }
        return  mNeedRquestPermission;
    }

    //权限
    private static VerifyPermissionsCallback callbackMultiple;
    public interface VerifyPermissionsCallback {
        /**
         * 全部允许
         */
        void onPermissionAllGranted();

        /**
         * 拒绝的时操作
         */
        void onPermissionDeny(String[] permissionListDeny);
    }

    /**
     * Returns true for any GET_PERMISSION result. When grantResults is empty or no callback is
     * stored, nothing is reported and the callback is left as it was.
     */
    public static boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { // 请求到的权限
        //请求用户允许权限后结果的回调
        if (requestCode == GET_PERMISSION) {
            //有结果且有回调时进行相应处理
            if (grantResults.length > 0 && null != callbackMultiple) {
                List<String> permissionListDeny = new ArrayList<>();
                int grantResultsIndex = 0;
                // Permissions and results are walked in parallel by grantResultsIndex; for
                // example, [CAMERA, RECORD_AUDIO] with [GRANTED, DENIED] gives a deny list of
                // [RECORD_AUDIO] and onPermissionDeny is called.
                for (String permission : permissions) {
                    if (!permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        int grantResult = grantResults[grantResultsIndex];
                    }
                    if (grantResults[grantResultsIndex] == PackageManager.PERMISSION_DENIED) {

                        permissionListDeny.add(permission);
                        }
                    grantResultsIndex++;
                }
                if (permissionListDeny.size() == 0) {
                    callbackMultiple.onPermissionAllGranted();
                }else{
                    callbackMultiple.onPermissionDeny(permissionListDeny.toArray(new String[0]));
                }
                // Cleared after either outcome so the same callback is not invoked again by a
                // later result.
                callbackMultiple = null;
            }
            return true;
        }else {
            return false;
        }
    }

    public static void showNoPermission(Context context){
        ToastUtils.showToast(context, "您已禁用相关权限，请到系统设置中开启后重试", Gravity.CENTER,0);

    }
}

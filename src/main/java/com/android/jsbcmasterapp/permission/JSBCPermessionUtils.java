/*
 * Runtime-permission checks that can show an explanation dialog before the system request. Each
 * checkPermission returns true only when every permission is already granted. If the permissions
 * were denied before, it shows a toast and returns false without asking again. Otherwise it starts
 * a request, shown first through JSBCPermissionDialog when a tip text exists for permissionType,
 * and returns false; the caller learns the outcome later, through onRequestPermissionsResult for
 * the request-code form or through the callback in the other form.
 */
package com.android.jsbcmasterapp.permission;

import android.app.Activity;
import android.content.Context;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.PermessionUtils;
import com.android.jsbcmasterapp.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class JSBCPermessionUtils {
    /**
     * These type keys select the explanation text in PERMISSION_TIPS_MAP; a key with no tip skips
     * the dialog.
     */
    public static final String PERMISSIONTYPE_AVATARCAM = "avatarCam";//头像拍照
    public static final String PERMISSIONTYPE_AVATARALBUM = "avatarAlbum";//头像相册
    public static final String PERMISSIONTYPE_FEEDBACKCAM = "feedBackCam";//意见反馈拍照
    public static final String PERMISSIONTYPE_FEEDBACKALBUM = "feedBackAlbum";//意见反馈相册
    public static final String PERMISSIONTYPE_AUDIODOWNLOAD = "audioDownload";//音频下载
    public static final String PERMISSIONTYPE_QRCODECAM = "qrcodeCam";//二维码扫描控件内部拍照
    public static final String PERMISSIONTYPE_QRCODEALBUM = "qrcodeAlbum";//二维码扫描控件内部相册
    public static final String PERMISSIONTYPE_INTERACTIONCAM = "interactionCam";//交互云新闻拍照
    public static final String PERMISSIONTYPE_INTERACTIONALBUM = "interactionAlbum";//交互云新闻相册
    public static final String PERMISSIONTYPE_PICDOWNLOAD = "picDownload";//图片下载
    public static final String PERMISSIONTYPE_APPUPDATEDOWNLOAD = "appUpdateDownload";//应用更新下载

    /**
     * Entries are stored under either "locale_type" or the bare type, and the locale-specific key
     * wins; the map starts empty, and while it is empty no explanation dialog is shown.
     */
    public static final Map<String, String> PERMISSION_TIPS_MAP = new HashMap<>();

    /**
     * 检查授权
     * @param clickListener 如果不设置，自己处理
     */
    public static boolean checkPermission(final Context context, final String[] permessions, final String permissionType, final int requestCode, JSBCPermissionDialog.OnClickListener clickListener){

        // Already granted: return true at once, with no UI.
        if (!PermessionUtils.checkPermession(context, permessions)){
            // Denied before: the user gets a toast, and no dialog or request is made.
            if (PermessionUtils.checkPermessionDenied(context, permessions)){
                ToastUtils.toast(context, Res.getStringID("refused_permissions"));
                return false;
            }else {
                if (containsPermissionType(permissionType)){
                    // When the caller passes clickListener, it replaces the default confirm action
                    // and must request the permissions itself.
                    new JSBCPermissionDialog(context)
                            .setContent(getPermissionByType(permissionType))
                            .setClickListener(clickListener == null ? new JSBCPermissionDialog.OnClickListener() {
                                @Override
                                public void onConfirmClick(int which) {
                                    PermessionUtils.checkRequestPermession(context, permessions, requestCode);
                                }
                            }:clickListener).show();
                }else {
                    // With no tip text, the caller's listener is called directly with index 0, as
                    // if the user had confirmed; otherwise the system request is made at once.
                    if(clickListener != null){
                        clickListener.onConfirmClick(0);
                    }else {
                        PermessionUtils.checkRequestPermession(context, permessions, requestCode);
                    }
                }
                // A false return here means a request is pending, not that it was refused.
                return false;
            }
        }else {
            return true;
        }
    }

    /**
     * Same decision path as the overload above, but the result comes back through
     * permissionsCallback; context must be an Activity, because the cast throws ClassCastException
     * otherwise.
     */
    public static boolean checkPermission(final Context context, final String[] permessions, final String permissionType, final PermessionUtils.VerifyPermissionsCallback permissionsCallback){
        if (!PermessionUtils.checkPermession(context, permessions)){
            if (PermessionUtils.checkPermessionDenied(context, permessions)) {
                ToastUtils.toast(context, Res.getStringID("refused_permissions"));
                return false;
            }
            if (containsPermissionType(permissionType)){
                new JSBCPermissionDialog(context)
                        .setContent(getPermissionByType(permissionType))
                        .setClickListener(new JSBCPermissionDialog.OnClickListener() {
                            @Override
                            public void onConfirmClick(int which) {
                                // This passes true to PermessionUtils.getPermission on both paths,
                                // with and without the explanation dialog.
                                PermessionUtils.getPermission(permessions, (Activity) context, true, permissionsCallback);
                            }
                        }).show();
            }else {
                PermessionUtils.getPermission(permessions, (Activity) context, true, permissionsCallback);
            }
            return false;
        }else {
            return true;
        }
    }

    /**
     * For example, if defLocale were "en", type "avatarCam" matches either "en_avatarCam" or
     * "avatarCam".
     */
    public static boolean containsPermissionType(String type){
        return PERMISSION_TIPS_MAP.containsKey(AppSettingConfig.defLocale+"_"+type)
                || PERMISSION_TIPS_MAP.containsKey(type);
    }
    /**
     * Returns null when neither key exists, so callers check containsPermissionType first.
     */
    public static String getPermissionByType(String type){
        return PERMISSION_TIPS_MAP.containsKey(AppSettingConfig.defLocale+"_"+type)?
                PERMISSION_TIPS_MAP.get(AppSettingConfig.defLocale+"_"+type):
                PERMISSION_TIPS_MAP.get(type);
    }
}

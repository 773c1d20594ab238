/*
 * Checks runtime permissions through ContextCompat and picks the permission name to check. Above
 * API 32 that name depends on the show type held by the ConfigManager singleton.
 */
package com.cl.picture_selector.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.cl.picture_selector.manager.ConfigManager;

/**
 * 权限相关
 */
public  class PermissionUtil {
    /**
     * True only when both the permission from getPermission and CAMERA are granted, so a missing
     * camera grant alone makes this false.
     */
    public static boolean checkStorgePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, getPermission()) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

    }

    public static boolean checkCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Reads the show type on every call, so the result follows any configuration change made
     * before the call.
     */
    public static String getPermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Above API 32 the media-specific read permission for the configured show type is used.
        // Any show type other than 1, 2 or 3 keeps WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            // 显示类型：1 图片，2 视频，3 音频
            switch (ConfigManager.getInstance().getShowType()) {
                case 1:
                    permission = Manifest.permission.READ_MEDIA_IMAGES;
                    break;
                case 2:
                    permission = Manifest.permission.READ_MEDIA_VIDEO;
                    break;
                case 3:
                    permission = Manifest.permission.READ_MEDIA_AUDIO;
                    break;
            }
        }
        // Example: on API 33 with show type 2 this returns READ_MEDIA_VIDEO; on API 32 it returns
        // WRITE_EXTERNAL_STORAGE whatever the show type.
        return permission;
    }
}

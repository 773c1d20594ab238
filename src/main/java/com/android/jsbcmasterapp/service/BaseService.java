/*
 * Base for services that, from Android 8.0 on, create a silent low-importance notification channel
 * and move themselves to the foreground. The channel is keyed by the given class's name, and its
 * notification opens the app's launch activity. Subclasses call createNotificationChannel
 * themselves. On older releases the call does nothing, so the service stays an ordinary background
 * service. If the move to the foreground fails, the failure is logged and the service keeps
 * running.
 */
package com.android.jsbcmasterapp.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.utils.Utils;

/**
 * 后台服务基类：Android 8.0 起创建通知渠道并以前台服务运行，避免被系统回收
 */
public abstract class BaseService extends Service {

    private static final String TAG = "BaseService";

    /**
     * 创建通知渠道并显示前台通知
     *
     * @param name 渠道名，同时作为通知内容
     * @param id   通知id
     * @param cls  服务类，类名作为渠道id
     */
    protected void createNotificationChannel(String name, int id, Class<?> cls) {
        // Below O the method returns at once, so no notification is shown and startForeground is
        // never called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // The class name as channel id gives each service class its own channel, and creating a
        // channel with an existing id again does not add a second one.
        String channelId = cls.getName();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // IMPORTANCE_LOW, with vibration off and the sound set to null, keeps the lasting
            // notification silent.
            NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(false);
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
        // The launch intent can be null when the package has no launcher activity; the
        // notification then has no tap action.
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent contentIntent = open == null ? null
                : PendingIntent.getActivity(this, id, open, Utils.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(name)
                .setContentIntent(contentIntent)
                .build();
        try {
            // Calling this again with the same id replaces this service's earlier notification.
            startForeground(id, notification);
        } catch (Exception e) {
            // 缺少前台服务类型所需的权限时（如定位未授权）仍以普通服务运行
            Log.w(TAG, "startForeground", e);
        }
    }
}

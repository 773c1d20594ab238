// Stand-in for the JPush SDK (cn.jpush.android): shows the app's local notifications. Woken by
// AlarmManager at a notification's time, it posts it with Android's NotificationManager and tells
// the app (ACTION_NOTIFICATION_RECEIVED); tapping it sends ACTION_NOTIFICATION_OPENED to the app
// with the notification's extras (EXTRA_EXTRA) and id (EXTRA_MSG_ID), as the push service would.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;

public class LocalNotificationReceiver extends BroadcastReceiver {
    public static final String TAG = "jpush_local";
    public static final String EXTRA_ID = "cn.jpush.android.LOCAL_ID";
    private static final String CHANNEL = "jpush_local";

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(EXTRA_ID, 0);
        String stored = JPushInterface.getLocalNotification(context, id);
        if (stored == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(stored);
            String extras = json.optString("extras", "");
            String msgId = String.valueOf(id);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL);
            } else {
                builder = new Notification.Builder(context);
            }
            Intent opened = toApp(context, JPushInterface.ACTION_NOTIFICATION_OPENED, msgId, extras);
            builder.setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(json.optString("title"))
                    .setContentText(json.optString("content"))
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getBroadcast(context, (int) id, opened,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            manager.notify(TAG, (int) id, builder.build());
            context.sendBroadcast(toApp(context, JPushInterface.ACTION_NOTIFICATION_RECEIVED, msgId, extras));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Intent toApp(Context context, String action, String msgId, String extras) {
        return new Intent(action).setPackage(context.getPackageName()).addCategory(context.getPackageName())
                .putExtra(JPushInterface.EXTRA_MSG_ID, msgId).putExtra(JPushInterface.EXTRA_EXTRA, extras);
    }
}

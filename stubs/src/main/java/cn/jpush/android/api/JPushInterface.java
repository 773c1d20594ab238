// Stand-in for the JPush SDK (cn.jpush.android). There is no push service here: nothing is ever
// pushed. The settings the app makes are kept on the device in the "jpush_local"
// SharedPreferences: alias, tags, stopped state and the scheduled local notifications (as JSON by
// id). Local notifications are real: AlarmManager wakes LocalNotificationReceiver at their time,
// which shows them through Android's NotificationManager (see there). Reports of opened
// notifications are only logged.
package cn.jpush.android.api;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.service.LocalNotificationReceiver;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_local";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_STOPPED = "stopped";
    private static final String KEY_LOCAL = "local_";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The JPush SDK registers the device with its push service here; this one only logs.
     */
    public static void init(Context context) {
        Log.i(TAG, "init: no push service in this build");
    }

    /**
     * Empty: the setting is ignored.
     */
    public static void setStatisticsEnable(boolean enable) {
    }

    public static void reportNotificationOpened(Context context, String msgId) {
        Log.i(TAG, "notification opened: " + msgId);
    }

    public static void reportNotificationOpened(Context context, String msgId, byte romType) {
        Log.i(TAG, "notification opened: " + msgId + " rom " + romType);
    }

    /**
     * The JPush SDK sends the alias to its server and reports the result, with this sequence, to
     * the app's JPushMessageReceiver; this one only stores the alias locally, ignores sequence and
     * reports nothing.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
    }

    /**
     * As with setAlias, the tags are only kept locally and no result is reported.
     */
    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> current = new HashSet<>(prefs(context).getStringSet(KEY_TAGS, new HashSet<String>()));
        if (tags != null) {
            current.addAll(tags);
        }
        prefs(context).edit().putStringSet(KEY_TAGS, current).apply();
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> current = new HashSet<>(prefs(context).getStringSet(KEY_TAGS, new HashSet<String>()));
        if (tags != null) {
            current.removeAll(tags);
        }
        prefs(context).edit().putStringSet(KEY_TAGS, current).apply();
    }

    public static void cleanTags(Context context, int sequence) {
        prefs(context).edit().remove(KEY_TAGS).apply();
    }

    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
        if (notification == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("builderId", notification.getBuilderId());
            json.put("title", notification.getTitle());
            json.put("content", notification.getContent());
            json.put("extras", notification.getExtras());
            json.put("broadcastTime", notification.getBroadcastTime());
            prefs(context).edit().putString(KEY_LOCAL + notification.getNotificationId(), json.toString()).apply();
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarms.set(AlarmManager.RTC_WAKEUP, notification.getBroadcastTime(),
                    alarm(context, notification.getNotificationId()));
        } catch (Exception e) {
            Log.w(TAG, "addLocalNotification", e);
        }
    }

    public static void removeLocalNotification(Context context, long notificationId) {
        prefs(context).edit().remove(KEY_LOCAL + notificationId).apply();
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm(context, notificationId));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(LocalNotificationReceiver.TAG, (int) notificationId);
    }

    /** The scheduled local notification notificationId as JSON (title, content, extras...), or null. */
    public static String getLocalNotification(Context context, long notificationId) {
        return prefs(context).getString(KEY_LOCAL + notificationId, null);
    }

    private static PendingIntent alarm(Context context, long notificationId) {
        Intent intent = new Intent(context, LocalNotificationReceiver.class)
                .putExtra(LocalNotificationReceiver.EXTRA_ID, notificationId);
        return PendingIntent.getBroadcast(context, (int) notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    /**
     * Only sets the flag that isPushStopped reads; there is no push service to stop, unlike in the
     * SDK.
     */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }
}

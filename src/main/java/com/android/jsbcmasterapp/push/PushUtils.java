/*
 * Thin static wrappers over JPushInterface used by the push receivers. They cover reading saved
 * values from the data shared preferences, binding aliases and tags, scheduling local
 * notifications, and stopping or resuming push. Integer type codes choose the operation, and a
 * code outside the handled cases does nothing.
 */
package com.android.jsbcmasterapp.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import java.util.Date;
import java.util.Set;

public class PushUtils {
    public static String obtainData(Context context, String key, String defaultVal) {
        // A null context returns defaultVal without touching preferences.
        return context != null ? context.getSharedPreferences("data", Context.MODE_PRIVATE).getString(key, defaultVal) : defaultVal;
    }

    public static void setUserAlias(Context context, int seq, String alias) {
        // Passes type 0, so this overload can only set the alias, never delete it.
        setUserAlias(context, 0, seq, alias);
    }

    // type: 0 sets the alias, 1 deletes it
    public static void setUserAlias(Context context, int type, int seq, String alias) {
        switch (type) {
            case 0:
                JPushInterface.setAlias(context, seq, alias);
                break;
            case 1:
                JPushInterface.deleteAlias(context, seq);
                break;
        }
    }

    // type: 0 adds the tags, 1 deletes them, 2 clears all tags
    public static void setTas(Context context, int type, int seq, Set<String> tags) {
        switch (type) {
            case 0:
                JPushInterface.addTags(context, seq, tags);
                break;
            case 1:
                JPushInterface.deleteTags(context, seq, tags);
                break;
            case 2:
                JPushInterface.cleanTags(context, seq);
                break;
        }
    }

    /**
     * Schedules a local notification with builder 0 that fires at triggerTime and carries
     * n_extras. It returns the caller's notificationId unchanged, so that value can later be
     * passed to cancelLocalPush.
     */
    public static long setLocalPush(Context context, String title, String text, String n_extras, long notificationId, Date triggerTime){
        JPushLocalNotification builder = new JPushLocalNotification();
        builder.setBuilderId(0);
        builder.setContent(text);
        builder.setTitle(title);
        builder.setNotificationId(notificationId);
        builder.setBroadcastTime(triggerTime);
        builder.setExtras(n_extras);
        JPushInterface.addLocalNotification(context, builder);
        return notificationId;
    }

    public static void cancelLocalPush(Context context, long notificationId){
        JPushInterface.removeLocalNotification(context, notificationId);
    }

    /**
     * PushInitReceiver checks this before calling init.
     */
    public static boolean isPushStopped(Context context){
        return JPushInterface.isPushStopped(context);
    }

    public static void resumeOrStopPush(Context context, int type){
        // The mapping is 0 to stop push and 1 to resume it, the reverse of what the method name's
        // order suggests.
        switch (type){
            case 0:
                JPushInterface.stopPush(context);
                break;
            case 1:
                JPushInterface.resumePush(context);
                break;
        }
    }
}

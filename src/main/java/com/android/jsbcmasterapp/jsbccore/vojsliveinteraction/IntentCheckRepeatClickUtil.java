/*
 * Starts activities while dropping repeated launches of the same screen. canStartActivity keeps
 * the last target and its start time in static fields shared by every caller, and refuses that
 * same target again within 1000 ms. The startActivity overloads then either use the Activity with
 * a fixed request code and a transition, or add FLAG_ACTIVITY_NEW_TASK for other contexts.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.jsbcmasterapp.jsbccore.R;

public class IntentCheckRepeatClickUtil {
    private static String className = "";
    private static long clickTime = 0;


    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, R.anim.right_slide_in, 0);
    }

    public static void startFullImagesActivity(Context context, Intent intent) {
        startActivity(context, intent, R.anim.image_fade_in, 0);
    }

    public static void startActivity(Context context, Intent intent, int enterAnim, int exitAnim) {
        if (canStartActivity(context, intent)) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // The request code is fixed at 54331, so callers get results in onActivityResult
                // under that code.
                activity.startActivityForResult(intent, 54331);
                activity.overridePendingTransition(enterAnim, exitAnim);
            } else {
                // Android requires this flag when an activity is started from a context that is
                // not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public static void startActivityForResult(Context context, Intent intent, int requestCode) {
        try {
            // The cast below throws if the context is not an Activity; the empty catch makes that
            // call do nothing.
            if (canStartActivity(context, intent)) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Synchronized on the class so the read and update of the shared fields happen as one step
     * across threads.
     */
    private synchronized static boolean canStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }

        String className = null;
        if (intent.getComponent() == null) {
            className = intent.getAction();
        } else {
            className = intent.getComponent().getClassName();
        }
        // Example with the same target each time: a start at 0 ms passes, one at 500 ms is refused
        // and leaves clickTime unchanged, and one at 1500 ms passes and moves clickTime to 1500. A
        // different target always passes and becomes the one remembered.
        if (!TextUtils.isEmpty(IntentCheckRepeatClickUtil.className) && className.equals(IntentCheckRepeatClickUtil.className)) {
            if (System.currentTimeMillis() - clickTime > 1000) {
                clickTime = System.currentTimeMillis();
                Log.d("---------", "s clickTime=" + clickTime);
                return true;
            } else {
                return false;
            }

        } else {
            IntentCheckRepeatClickUtil.className = className;
            clickTime = System.currentTimeMillis();
            Log.d("---------", "d clickTime=" + clickTime);
            return true;
        }
    }
}

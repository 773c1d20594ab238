package com.android.jsbcmasterapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.jsbcmasterapp.Res;

/**
 * Opens and closes pages with the app's animations: pages slide in from the right and leave to
 * the right (Ltr) or downwards (Ttb).
 */
public class ActivityRedirectUtils {

    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, Res.getAnimID("right_slide_in"), 0);
    }

    public static void startActivity(Context context, Intent intent, int enterAnim, int exitAnim) {
        if (context == null || intent == null) return;
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        startActivityForResult(activity, intent, requestCode, Res.getAnimID("right_slide_in"), 0);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int enterAnim, int exitAnim) {
        if (activity == null || intent == null) return;
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * The slide-in animation for a page just started from context.
     */
    public static void overridePendingTransition(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(Res.getAnimID("right_slide_in"), 0);
        }
    }

    /**
     * Closes the page, sliding it out to the right.
     */
    public static void finishLtr(Activity activity) {
        if (activity == null) return;
        activity.finish();
        activity.overridePendingTransition(0, Res.getAnimID("right_slide_out"));
    }

    /**
     * Closes the page, sliding it out downwards.
     */
    public static void finishTtb(Activity activity) {
        if (activity == null) return;
        activity.finish();
        activity.overridePendingTransition(0, Res.getAnimID("out_topbottom"));
    }
}

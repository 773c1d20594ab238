/*
 * Shows short or long toasts through static helpers: every overload ends in showToast, which
 * ignores a null context or empty text and then shows a new Toast at the given gravity only for
 * the top activity or an Application context. Overloads that take no gravity use Gravity.CENTER.
 */
package com.android.jsbcmasterapp.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils extends Toast {
    public static Toast toast;
    private static final boolean isShow = true;


    public ToastUtils(Context context) {
        super(context);
    }

    public static void toast(Context context, String content) {
        showShort(context, content, Gravity.CENTER);
    }

    public static void toast(Context context, int content) {
        ToastUtils.toast(context, context.getString(content));
    }

    public static void showShort(Context context, String contents) {
        toast(context, contents);
    }

    public static void showShort(Context context, String contents, int gravity) {
        ToastUtils.showToast(context, contents, gravity, LENGTH_SHORT);
    }

    public static void showLong(Context context, String contents) {
        showLong(context, contents, Gravity.CENTER);
    }

    public static void showLong(Context context, String contents, int gravity) {
        ToastUtils.showToast(context, contents, gravity, LENGTH_LONG);
    }

    /**
     * Despite the general name, this gives a short centered toast, the same as toast(Context,
     * String).
     */
    public static void showToast(Context context, String contents) {
        toast(context, contents);
    }

    public static void showToast(final Context context, final String contents, final int gravity, final int duration) {
        if (context == null || TextUtils.isEmpty(contents)) return;
        try {
            String activityName = context.getClass().getName();

            // only show when the caller is the top activity or the application context
            if (Utils.isActivityTop(activityName, context) || context instanceof Application) {
                // A new Toast is built on each call, so the static toast field is left as it was.
                Toast toast = Toast.makeText(context, contents, duration);
                toast.setGravity(gravity, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
            // Any failure while checking or showing is printed and swallowed, so callers never see
            // an exception.
            e.printStackTrace();
        }
    }
}

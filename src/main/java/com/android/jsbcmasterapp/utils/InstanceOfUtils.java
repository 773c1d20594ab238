/*
 * Tells whether a Context or Activity is exactly MainActivity, or a named activity class, by
 * comparing the runtime class name as a string, so a subclass of the target class does not match.
 */
package com.android.jsbcmasterapp.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 判断传入对象的类名是否与指定类名完全一致
 */
public class InstanceOfUtils{
    /**
     * A null context throws NullPointerException from getClass. Callers holding an Activity reach
     * the Activity overload instead, which behaves the same.
     */
    public static boolean isInstanceOfMain(Context context) {
        String contextName = context.getClass().getName();
        String activityName = "com.android.jsbcmasterapp.MainActivity";

        if (activityName.equals(contextName)) {
            return true;
        }
        return false;
    }

    public static boolean isInstanceOfMain(Activity context){
        String contextName = context.getClass().getName();
        String activityName = "com.android.jsbcmasterapp.MainActivity";

        if (activityName.equals(contextName)) {
            return true;
        }
        return false;
    }

    /**
     * activityName must be non-null, because equals is called on it; the match is again on the
     * exact class name.
     */
    public static boolean isInstanceOf(Activity context,String activityName){
        String contextName = context.getClass().getName();

        if (activityName.equals(contextName)) {
            return true;
        }
        return false;
    }
}

package com.android.jsbcmasterapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the app's settings, kept in the same SharedPreferences file ("data") as Utils.saveData /
 * saveIntData, so that a value saved through one is seen by the other.
 */
public class SpUtil {

    private static SpUtil instance;
    private final SharedPreferences preferences;

    private SpUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(Utils.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SpUtil(context);
        }
        return instance;
    }

    /**
     * The int stored under the key, 0 when none.
     */
    public int getIntegerValue(String key) {
        return preferences.getInt(key, 0);
    }
}

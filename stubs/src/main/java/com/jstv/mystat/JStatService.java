// Stand-in for the JSBC statistics SDK (com.jstv.mystat). There is no statistics server here:
// events are kept on the device, one JSON object a line, in <files>/jstat/behaviors.jsonl; the user
// profile goes to the "jstat" SharedPreferences. getBaseInfo reports device and app facts.
package com.jstv.mystat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jstv.mystat.model.JSBCStatisticUserModel;
import com.jstv.mystat.model.UserBehaviorBaseBean;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class JStatService {
    private static final String TAG = "JStatService";
    private static final String PREFS = "jstat";
    private static final String KEY_OPENED = "opened";
    static final String DIR = "jstat";
    static final String FILE = "behaviors.jsonl";

    private static final PageBean pageBean = new PageBean();

    /** The shared, mutable current page (tab and channel). */
    public static PageBean getPageBean() {
        return pageBean;
    }

    /**
     * Device and app facts. "firstOpen" is 1 on the very first call after install, 0 afterwards.
     */
    public static JSONObject getBaseInfo(Context context, String appId) {
        JSONObject info = new JSONObject();
        try {
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            boolean opened = sp.getBoolean(KEY_OPENED, false);
            if (!opened) {
                sp.edit().putBoolean(KEY_OPENED, true).commit();
            }
            info.put("firstOpen", opened ? 0 : 1);
            info.put("appId", appId);
            info.put("packageName", context.getPackageName());
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                info.put("appVersion", pi.versionName);
                info.put("appVersionCode", pi.versionCode);
            } catch (Exception e) {
                Log.w(TAG, "no package info", e);
            }
            info.put("os", "android");
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            info.put("screenWidth", dm.widthPixels);
            info.put("screenHeight", dm.heightPixels);
        } catch (Exception e) {
            Log.w(TAG, "getBaseInfo", e);
        }
        return info;
    }

    /** Records an event built from the public fields of the model. */
    public static void saveBehaviors(Context context, UserBehaviorBaseBean bean) {
        if (bean == null) {
            return;
        }
        try {
            JSONObject record = newRecord(bean.eventName());
            putFields(record, bean);
            append(context, record);
        } catch (Exception e) {
            Log.w(TAG, "saveBehaviors", e);
        }
    }

    /** Records an event given as a map of values for the user uid. */
    public static void saveBehaviors(Context context, String uid, Map<String, Object> params) {
        try {
            JSONObject record = newRecord("UserBehavior");
            record.put("uid", uid);
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    record.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
                }
            }
            append(context, record);
        } catch (Exception e) {
            Log.w(TAG, "saveBehaviors", e);
        }
    }

    /** Records an event sent by a web page: the page's params plus the login facts. */
    public static void saveWebBehaviors(Context context, UserBehaviorBaseBean bean, JSONObject params) {
        try {
            JSONObject record = newRecord("WebBehavior");
            if (bean != null) {
                putFields(record, bean);
            }
            record.put("params", params);
            append(context, record);
        } catch (Exception e) {
            Log.w(TAG, "saveWebBehaviors", e);
        }
    }

    /** Keeps the user profile on the device. */
    public static void uploadUserInfo(Context context, JSBCStatisticUserModel user) {
        if (user == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("uid", user.uid)
                .putString("userName", user.userName)
                .putString("userGender", user.userGender)
                .apply();
    }

    private static JSONObject newRecord(String event) throws Exception {
        JSONObject record = new JSONObject();
        record.put("event", event);
        record.put("time", System.currentTimeMillis());
        return record;
    }

    private static void putFields(JSONObject record, Object bean) throws Exception {
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isPublic(mod) || Modifier.isStatic(mod) || record.has(f.getName())) {
                    continue;
                }
                Object value = f.get(bean);
                record.put(f.getName(), value instanceof Enum ? ((Enum<?>) value).name() : JSONObject.wrap(value));
            }
        }
    }

    private static synchronized void append(Context context, JSONObject record) throws Exception {
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        FileOutputStream out = new FileOutputStream(new File(dir, FILE), true);
        try {
            out.write((record.toString() + "\n").getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }
}

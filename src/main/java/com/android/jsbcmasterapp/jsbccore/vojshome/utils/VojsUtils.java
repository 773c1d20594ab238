/*
 * Reads the hw_sc.build.platform.version system property through reflection on
 * android.os.SystemProperties, returning an empty string when it is empty or missing.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class VojsUtils {
    public static String getHarmonyVersion() {
        //hw_sc.build.platform.version
        return getProp("hw_sc.build.platform.version", "");
    }

    /**
     * @Description : 获取系统属性
     */
    private static String getProp(String property, String defaultValue) {
        String value = defaultValue;
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored. Any Throwable is printed
            // and the default is returned.
            value = (String) method.invoke(clazz, property);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }
}

package com.android.jsbcmasterapp.utils;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calls into an optional module by class and method name, so that the caller does not depend on
 * the module at compile time.
 */
public class AppReportUtils {

    private static final String TAG = "AppReportUtils";

    /**
     * Invokes className.methodName(args) with the given parameter types: a static method directly,
     * an instance method on a new instance. Returns the method's result, or null when the module
     * is absent or the call fails (logged).
     */
    public static Object modelInit(Context context, String className, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(methodName, parameterTypes);
            Object target = Modifier.isStatic(method.getModifiers()) ? null : clazz.newInstance();
            return method.invoke(target, args);
        } catch (Throwable e) {
            Log.w(TAG, "modelInit " + className + "." + methodName + ": " + e);
            return null;
        }
    }
}

/*
 * Static dispatcher that calls each registered object's public onJSBCPlayerEvent method by
 * reflection, with one argument. register looks up that method, requires @JSBCSubscribe or
 * @JSBCAppSubscribe on it, and stores the object and the method under the object's hashCode.
 * sendMessage walks the method map, so an object without such a method is stored but never called.
 */
package com.android.jsbcplayer.mediaplayer;

import android.util.Log;

import com.android.jsbcmasterapp.utils.JSBCAppSubscribe;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放器事件派发
 */
public class MediaEventBus {
    private static String TAG = "MediaEventBus";

    private static String sub_method_event = "onJSBCPlayerEvent";

    private static Map<Integer, Object> subscribes = new HashMap<>();

    private static Map<Integer, Method> subscribeMethods = new HashMap<>();

    private MediaEventBus() {
    }

    //注册
    public static void register(Object Obj) {
        if (Obj == null) {
            return;
        }
        Class c = Obj.getClass();
        // The method check runs first, so an unannotated handler throws before the object is
        // stored and is never registered. Two objects with equal hashCode share one key, and the
        // later replaces the earlier.
        checkMethod(Obj.hashCode(), c);
        subscribes.put(Obj.hashCode(), Obj);
    }

    //注销
    public static void unRegister(Object Obj) {
        if (Obj == null) {
            return;
        }
        subscribes.remove(Obj.hashCode());
        subscribeMethods.remove(Obj.hashCode());
    }

    //发送消息
    public static void sendMessage(Object object) {
        try {
            if (subscribeMethods.isEmpty()) {
                return;
            }
            // Each handler is called with a single argument. An exception from one is printed and
            // the remaining subscribers still receive this message.
            for (Map.Entry<Integer, Method> entry : new HashMap<>(subscribeMethods).entrySet()) {
                Object target = subscribes.get(entry.getKey());
                if (target == null) {
                    continue;
                }
                try {
                    Method method = entry.getValue();
                    method.invoke(target, object);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //检查反射执行的方法
    private static void checkMethod(int hash, Class obj) {
        Method[] methods = obj.getMethods();
        if (methods.length == 0) {
            Log.d(TAG, obj.getName() + ":未注册任何方法");
        }
        //查找事件回调方法
        for (Method method : methods) {
            // Only the first public method with that name is taken, inherited ones included, since
            // getMethods lists the public members of the class and its supertypes.
            if (method.getName().equals(sub_method_event)) {
                checkSubscribe(hash, method, subscribeMethods);
                break;
            }
        }
    }

    //检查注册 必须是 Subscribe 注解
    private static void checkSubscribe(int hash, Method method, Map<Integer, Method> subscribeMethods) {
        if (method != null) {
            //是否使用 Subscribe 注解
            JSBCSubscribe subscribe = method.getAnnotation(JSBCSubscribe.class);
            JSBCAppSubscribe appSubscribe = method.getAnnotation(JSBCAppSubscribe.class);

            if (subscribe == null && appSubscribe == null) {
                throw new RuntimeException(method.getName() + ":未注册 @Subscribe 注解");
            }
            subscribeMethods.put(hash, method);
        }
    }
}

package com.android.jsbcmasterapp.jsbccore.vojsubscribe;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义信息总线，用于向订阅者发布信息
 * 使用方式:
 * 注册订阅者:
 * VojsInfoBus.registed(this) //this指针
 * 取消注册:
 * VojsInfoBus.unRegisted(this)
 * 发送消息:
 * VojsInfoBus.sendInfo(xxxx) //可以是任意类型
 * <p>
 * 订阅者:
 * 1>订阅者需要注册自己的hashcode
 * 2>订阅者的接受方法往往是.java文件的方法:
 * 例如:
 *
 * @VojsSubscribe public void onVojsInfo(String xxx){
 * ....//接受到的对象
 * }
 */
public class VojsInfoBus {

    private static String TAG = VojsInfoBus.class.getSimpleName();
    private static String method_name = "onVojsInfo";

    /**
     * Both maps are keyed by the subscriber's hashCode, so a second object with the same hash code
     * replaces the first. Neither map is synchronized.
     */
    private static Map<Integer, Object> objectMap = new HashMap<>();
    private static Map<Integer, Method> methodMap = new HashMap<>();

    public static void registed(Object obj) {
        if (obj == null) return;
        getSubscribeM(obj);
    }

    public static void unRegisted(Object obj) {
        if (obj == null) return;
        objectMap.remove(obj.hashCode());
        methodMap.remove(obj.hashCode());
    }

    public static void sendInfo(Object obj) {
        for (Map.Entry<Integer, Method> item : new HashMap<>(methodMap).entrySet()) {
            try {
                // Each receiver is invoked in its own try, so one that throws does not stop
                // delivery to the other entries.
                item.getValue().invoke(objectMap.get(item.getKey()), obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void getSubscribeM(Object obj) {
        boolean registedSuccessFlag = false;
        // getMethods returns only public methods, inherited ones included, so the onVojsInfo
        // receiver must be public.
        Method[] methods = obj.getClass().getMethods();
        if (methods.length == 0) {
            Log.d(TAG, obj.getClass().getName() + ":无任何方法");
            return;
        }
        for (Method method : methods) {
            // Every method named onVojsInfo is examined; the first one carrying @VojsSubscribe
            // is registered.
            if (!method.getName().equals(method_name)) continue;
            VojsSubscribe subscribe = method.getAnnotation(VojsSubscribe.class);
            if (subscribe != null) {
                objectMap.put(obj.hashCode(), obj);
                methodMap.put(obj.hashCode(), method);
                registedSuccessFlag = true;
                break;
            } else {
                Log.d(TAG, method.getName() + ":未注册 @VojsSubscribe 注解");
            }
        }
        if (registedSuccessFlag) return;
        Log.d(TAG, obj.getClass().getName() + ":未注册 " + method_name + " 方法");
    }
}

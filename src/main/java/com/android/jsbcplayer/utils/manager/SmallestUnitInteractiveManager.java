/*
 * Static caches that record each small widget's value and visibility under the SmallestViewKeys
 * keys. Values may be Boolean selections, Integer timer values or String text, so readers must
 * cast according to the key. Setting the timer also starts PlayerTimerService, passing the time as
 * a long extra.
 */
package com.android.jsbcplayer.utils.manager;

import android.content.Intent;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcplayer.PlayerTimerService;
import com.android.jsbcplayer.utils.SmallestViewKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * 小部件状态管理类
 */
public class SmallestUnitInteractiveManager {
    public static Map<String, Object> cacheValue =new HashMap<>();
    public static Map<String,Boolean> cacheVisible=new HashMap<>();

    public static void setSmallestViewChange(String key,boolean isSelected){
        cacheValue.put(key, isSelected);
    }

    public static void setSmallestTimer(int time){
        cacheValue.put(SmallestViewKeys.TIMER, time);
        final Intent intent = new Intent(MyApplication.instance, PlayerTimerService.class);
        intent.putExtra(PlayerTimerService.TIMER_KEY, time*1L);
        MyApplication.instance.startService(intent);
    }


    public static void setSmallestVisible(String key,boolean isVisible){
        cacheVisible.put(key,isVisible);
    }

    public static void setTextValue(String key,String value){
        cacheValue.put(key,value);
    }


    /**
     * Instance method that clears the static maps, so it wipes the state seen by every caller.
     */
    public void destroy(){
        cacheValue.clear();
        cacheVisible.clear();
    }

}

/*
 * Keeps a process-wide cache of city areas in static collections. getCityList loads the area list
 * once through HomBiz.obtainNavs and then serves it from memory, indexing each item by name in
 * cityMap. getCityAreaList builds, for each city name, a district list whose only entry is the
 * city item itself, records it in cityDistrictMap and districtMap, and returns it. The listener is
 * called synchronously when data is cached and from the request callback otherwise.
 */
package com.android.jsbcmasterapp.utils;

import android.content.Context;

import com.android.jsbcmasterapp.interfaces.OnCityAreaListener;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.model.home.HomBiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityData {

    public static ArrayList<ChannelItem> cityList = new ArrayList<>();
    public static Map<String, ChannelItem> cityMap = new HashMap<>();
    public static Map<String, ArrayList<ChannelItem>> cityDistrictMap = new HashMap<>();
    public static Map<String, Map<String, ChannelItem>> districtMap = new HashMap<>();

    //获取区域
    public static void getCityList(Context context, String channelId, final OnCityAreaListener listener) {
        // Without a listener there is nowhere to deliver a result, so no request is made.
        if (listener == null) {
            return;
        }
        if (!cityList.isEmpty()) {//本地存在, 直接返回本地数据
            listener.onCityArea(cityList);
        } else {//本地没有, 网络请求
            HomBiz.getInstance().obtainNavs(context, channelId, new HomBiz.OnNavsListener<ChannelItem>() {
                @Override
                public void onResult(int code, String msg, ArrayList<ChannelItem> dataList, List<String> tags) {
                    // A null or empty result leaves any earlier list untouched and the listener
                    // still gets cityList, which may then be empty; because the list stays empty,
                    // the next call requests it again.
                    if (dataList != null && !dataList.isEmpty()) {
                        cityList.clear();
                        for (ChannelItem item : dataList) {
                            cityList.add(item);
                            cityMap.put(item.name, item);
                        }
                    }
                    listener.onCityArea(cityList);

                }
            });
        }
    }


    //获取每个区域的县区
    public static void getCityAreaList(Context context, ChannelItem item, final OnCityAreaListener listener) {
        if (listener == null) {
            return;
        }
        if (item == null) {
            listener.onCityArea(null);
            return;
        }

        // A missing and an empty entry both count as absent; items are keyed by name, so two
        // cities with the same name share one entry.
        if (cityDistrictMap.get(item.name) == null || cityDistrictMap.get(item.name).isEmpty()) {//本地不存在
            ArrayList<ChannelItem> areas = new ArrayList<>();
            Map<String, ChannelItem> districtItem = new HashMap<>();
            areas.add(item);
            districtItem.put(item.name, item);
            districtMap.put(item.name, districtItem);
            cityDistrictMap.put(item.name, areas);
            listener.onCityArea(cityDistrictMap.get(item.name));
        } else {
            listener.onCityArea(cityDistrictMap.get(item.name));
        }
    }

}

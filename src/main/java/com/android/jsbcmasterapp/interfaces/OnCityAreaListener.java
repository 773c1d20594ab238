package com.android.jsbcmasterapp.interfaces;

import com.android.jsbcmasterapp.model.ChannelItem;

import java.util.List;

/**
 * Receives the city (area) channels, or the districts of one city, that CityData loaded.
 */
public interface OnCityAreaListener {
    /**
     * list: the channels found (may be empty; null when no city was given).
     */
    void onCityArea(List<ChannelItem> list);
}

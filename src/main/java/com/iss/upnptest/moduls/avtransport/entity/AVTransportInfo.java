package com.iss.upnptest.moduls.avtransport.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * One AVTransport event of a renderer (its LastChange values). valueIsChange tells, for each value
 * name, whether this event carried it.
 */
public class AVTransportInfo {

    public static final String TRANSPORT_STATE = "TransportState";
    public static final String CURRENT_MEDIA_DURATION = "CurrentMediaDuration";

    public Map<String, Boolean> valueIsChange = new HashMap<>();
    public String transportState;
    public String currentMediaDuration;

    public AVTransportInfo(Map<String, String> values) {
        valueIsChange.put(TRANSPORT_STATE, values.containsKey(TRANSPORT_STATE));
        valueIsChange.put(CURRENT_MEDIA_DURATION, values.containsKey(CURRENT_MEDIA_DURATION));
        transportState = values.get(TRANSPORT_STATE);
        currentMediaDuration = values.get(CURRENT_MEDIA_DURATION);
    }
}

package com.iss.upnptest.moduls.avtransport.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * One RenderingControl event of a renderer (its LastChange values). valueIsChange tells, for each
 * value name, whether this event carried it.
 */
public class RenderingControlInfo {

    public static final String MUTE = "Mute";
    public static final String VOLUME = "Volume";

    public Map<String, Boolean> valueIsChange = new HashMap<>();
    public boolean isMute;
    public int volume;

    public RenderingControlInfo(Map<String, String> values) {
        valueIsChange.put(MUTE, values.containsKey(MUTE));
        valueIsChange.put(VOLUME, values.containsKey(VOLUME));
        isMute = "1".equals(values.get(MUTE)) || "true".equalsIgnoreCase(values.get(MUTE));
        if (values.containsKey(VOLUME)) {
            volume = Integer.parseInt(values.get(VOLUME));
        }
    }
}

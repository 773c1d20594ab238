package com.android.jsbcmasterapp.utils;

import java.util.HashMap;

/**
 * HashMap whose putVal returns the map itself, so nested rule maps can be built in one
 * expression (JSsdkConfig).
 */
public class MyMap extends HashMap<String, Object> {

    public MyMap putVal(String key, Object value) {
        put(key, value);
        return this;
    }
}

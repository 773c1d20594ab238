package com.android.jsbcmasterapp.jsbccore.vojsbase.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The shared Gson of the VOJS beans. A value of the wrong type becomes null (through
 * GsonTypeAdapterFactory) instead of failing the whole document.
 */
public class GsonUtils {

    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
            .create();

    public static Gson getGson() {
        return gson;
    }

    /**
     * Parses the JSON string into a bean of the class; null for a null or empty string.
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}

package com.android.jsbcmasterapp.utils;

import android.text.TextUtils;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * Null-tolerant readers of JSON fields. A null object, a missing key, a JSON null or the text
 * "null" all read as "" / 0.
 */
public class JsonUtils {

    private static final Pattern URL_ESCAPE = Pattern.compile("%[0-9A-Fa-f]{2}");

    /**
     * True when the string has content: not null, not empty and not the text "null".
     */
    public static boolean checkStringIsNull(String str) {
        return !TextUtils.isEmpty(str) && !"null".equalsIgnoreCase(str.trim());
    }

    /**
     * The string value of the key with its URL escapes (%XX, UTF-8) decoded; "" when absent. A
     * "+" is kept as it is, and a value that is not valid URL encoding is returned unchanged.
     */
    public static String validStringIsNull(JSONObject jsonObject, String key) {
        String value = validStringIsNullNoDecode(jsonObject, key);
        if (!URL_ESCAPE.matcher(value).find()) {
            return value;
        }
        try {
            return URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * The string value of the key as sent (no decoding); "" when absent.
     */
    public static String validStringIsNullNoDecode(JSONObject jsonObject, String key) {
        if (jsonObject == null || key == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return "";
        }
        String value = jsonObject.optString(key, "");
        return checkStringIsNull(value) ? value : "";
    }

    /**
     * The int value of the key (numbers and numeric strings); 0 when absent or not a number.
     */
    public static int validIntIsNull(JSONObject jsonObject, String key) {
        return validIntIsNull(jsonObject, key, 0);
    }

    /**
     * The int value of the key (numbers and numeric strings); defValue when absent or not a
     * number.
     */
    public static int validIntIsNull(JSONObject jsonObject, String key, int defValue) {
        if (jsonObject == null || key == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return defValue;
        }
        return jsonObject.optInt(key, defValue);
    }

    /**
     * The long value of the key (numbers and numeric strings); 0 when absent or not a number.
     */
    public static long validLongIsNull(JSONObject jsonObject, String key) {
        if (jsonObject == null || key == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return 0;
        }
        return jsonObject.optLong(key, 0);
    }
}

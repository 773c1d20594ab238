/*
 * Turns a JSON array string into a list of VojsBaseMediaBean objects, one per element, using
 * org.json to split the array and Gson to fill each bean. parseMediaList drives the loop and
 * passes each element, re-serialized as a string, to parseBaseMediaBean. That method maps the
 * whole object, then attaches the nested publisher and extraJson parts. Any parse error propagates
 * to the caller as an exception.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.bean;

import com.android.jsbcmasterapp.jsbccore.vojsbase.util.GsonUtils;
import com.android.jsbcmasterapp.model.ExtraJsonBean;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 媒体资源解析器
 *
 */
public class VojsBeanParser {
    private static final Gson gson = GsonUtils.getGson();

    /**
     * Returns an empty list when JsonUtils.checkStringIsNull returns false for str. A malformed
     * element throws, and the whole list is lost.
     */
    public static ArrayList<VojsBaseMediaBean> parseMediaList(String str) throws Exception {
        ArrayList<VojsBaseMediaBean> list = new ArrayList<>();
        if (JsonUtils.checkStringIsNull(str)) {
            if (!JsonUtils.checkStringIsNull(str)) {
                return list;
            }
            JSONArray jSONArray = new JSONArray(str);
            for (int i = 0; i < jSONArray.length(); i++) {
                list.add(parseBaseMediaBean(jSONArray.getJSONObject(i).toString()));
            }
        }
        return list;
    }

    private static VojsBaseMediaBean parseBaseMediaBean(String str) throws Exception {
        JSONObject jsonObject = new JSONObject(str);
        // The publisher value is read as a string and mapped on its own. It is set after the
        // full-object mapping, so this value is the one the bean keeps.
        VojsPublisher vojsPublisher = gson.fromJson(JsonUtils.validStringIsNull(jsonObject, "publisher"), VojsPublisher.class);
        VojsBaseMediaBean baseMediaBean = GsonUtils.GsonToBean(jsonObject.toString(), VojsBaseMediaBean.class);
        baseMediaBean.setVojsPublisher(vojsPublisher);
        String validStringIsNull = JsonUtils.validStringIsNull(jsonObject, "extraJson");
        if (JsonUtils.checkStringIsNull(validStringIsNull)) {
            // throws if extraJson is not a valid JSON object
            new JSONObject(validStringIsNull);
            baseMediaBean.extraJsonBean = gson.fromJson(validStringIsNull, ExtraJsonBean.class);
        }
        return baseMediaBean;
    }
}

/*
 * Fetches the time of the newest message of a given articleType. It returns the "data" field as a
 * Long through the listener with code 0, and reports -1 on a network failure or when the response
 * cannot be parsed.
 */
package com.android.jsbcmasterapp.biz;

import android.content.Context;

import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;

import org.json.JSONObject;

public class BaseUserBiz {

    /**
     * 获得消息最新一条时间
     * @param articleType 消息类型
     * @param listener 成功时返回 data 中的时间戳
     */
    public static void getLatestMseeageTimestamp(final Context context, int articleType, final OnHttpRequestListener<Long> listener) {
        ApiRequest.getInstace().getCall(context, Urls.MESSAGE_LATESTTIMESTAMP + "?articleType=" + articleType, true, new ApiRequest.OnResponeListener() {
            @Override
            public void onSuccess(int flag, String str) {
                try {
                    JSONObject j = new JSONObject(str);
                    listener.onResult(0, null, JsonUtils.validLongIsNull(j, "data"));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that is not valid JSON is routed into the failure path, so the
                    // listener gets -1 with a null message instead of a success.
                    onFailure(flag, null);
                }
            }

            @Override
            public void onFailure(int flag, String str) {
                // The flag is not passed on; every failure reaches the listener as -1, together
                // with whatever message the request layer supplied.
                listener.onResult(-1, str, null);
            }
        });
    }
}

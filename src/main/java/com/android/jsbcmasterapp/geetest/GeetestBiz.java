/*
 * Sends the two captcha-related HTTP requests through the ApiRequest singleton and reports each
 * outcome to an OnHttpRequestListener. One request fetches the initial captcha parameters for a
 * user from Urls.GT_INIT and hands back the raw response text. The other builds a nested JSON body
 * from the captcha dialog result and the saved config, then posts it to a URL chosen by the
 * caller. Both report a failed request as code -1 with the localized "no_net" string, and they
 * share one instance created by the nested holder class.
 */
package com.android.jsbcmasterapp.geetest;

import android.content.Context;
import android.text.TextUtils;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.me.GeetBean;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GeetestBiz {
    /**
     * The holder class is loaded only on the first call, so the instance is created then, and the
     * JVM's class initialization makes that creation happen once even across threads.
     */
    public static GeetestBiz getInstance() {
        return GeetestBiz.GeetestBizInstance.instance;
    }

    /**
     * 获取极验验证码
     */
    public void obtainGeetestCode(final Context context, String userId, String url, final int typeFlag, final int success, String phone, final JSONObject gt3ConfigBean, String result, final OnHttpRequestListener<String> listener) {
        // These stay null unless both the config and the result are present; org.json's put drops
        // a key whose value is null, so those fields are left out of the request body.
        String challenge = null;
        String geetest_seccode = null;
        String geetest_validate = null;
        String id = null;
        // If parsing fails partway, values read before the failing step keep their values and the
        // rest stay null; the request is still sent.
        if (gt3ConfigBean != null && !TextUtils.isEmpty(result)) {
            try {
                id = JsonUtils.validStringIsNull(gt3ConfigBean, "id");
                JsonUtils.validStringIsNull(gt3ConfigBean, "state");
                JSONObject result_Json = new JSONObject(result);
                challenge = JsonUtils.validStringIsNull(result_Json, "geetest_challenge");
                geetest_seccode = JsonUtils.validStringIsNull(result_Json, "geetest_seccode");
                geetest_validate = JsonUtils.validStringIsNull(result_Json, "geetest_validate");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject geetestValidate = new JSONObject();
        JSONObject map = new JSONObject();
        // If no appId has been stored, this falls back to the empty default.
        String appId = Utils.obtainData(context, "appId", "");
        try {
            geetestValidate.put("appId", appId);
            geetestValidate.put("userId", phone);
            geetestValidate.put("challenge", challenge);
            geetestValidate.put("validate", geetest_validate);
            geetestValidate.put("seccode", geetest_seccode);
            geetestValidate.put("id", id);

            // Any typeFlag other than 1 marks the check as offline, so 0 gives true and 1 gives
            // false.
            geetestValidate.put("offline", typeFlag != 1);
            // The body is {"geetestValidate":{...},"phone":...,"userId":...}; inside the nested
            // object userId carries the phone, while the top-level userId carries the userId
            // argument.
            map.put("geetestValidate", geetestValidate);
            map.put("phone", phone);
            map.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstace().postJsonCall(context, url, map, true, new ApiRequest.OnResponeListener() {
            @Override
            public void onSuccess(int status, String responseStr) {
                try {
                    JSONObject json = new JSONObject(responseStr);
                    // The server's code and message go to the listener together with the full
                    // response text, so callers can read further fields.
                    int code = JsonUtils.validIntIsNull(json, "code");
                    String msg = JsonUtils.validStringIsNull(json, "message");
                    if (listener != null) {
                        listener.onResult(code, msg, responseStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A response that cannot be parsed reuses onFailure, so the caller sees -1 and
                    // the "no_net" message rather than a parse error.
                    onFailure(0, null);
                }

            }

            @Override
            public void onFailure(int errorStatus, String service) {
                if (listener != null) {
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }
        });
    }

    public void getGeetGet(Context context, String userId, final OnHttpRequestListener<GeetBean> listener) {
        ApiRequest.getInstace().getCall(context, Urls.GT_INIT + "?userId=" + userId, new ApiRequest.OnResponeListener() {
            @Override
            public void onSuccess(int status, String responseStr) {
                try {
                    if (!TextUtils.isEmpty(responseStr)) {
                        JSONObject jsonObject = new JSONObject(responseStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Any HTTP success is reported as 200, even with an empty body; the response text
                // travels in the msg slot and the bean is always null, so callers parse it
                // themselves.
                if (listener != null) {
                    listener.onResult(200, responseStr, null);
                }
            }

            @Override
            public void onFailure(int errorStatus, String service) {

                if (listener != null) {
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }
        });
    }

    private static final class GeetestBizInstance {
        private static final GeetestBiz instance = new GeetestBiz();
    }
}

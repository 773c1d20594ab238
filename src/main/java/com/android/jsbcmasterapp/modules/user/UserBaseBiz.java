/*
 * Posts the two account-cancellation calls and turns each reply into one listener callback. Both
 * methods send a JSON body through the shared ApiRequest instance, read the "code" and "message"
 * fields of the reply and pass them on, with no payload. Both a parse error and a transport
 * failure reach the listener as -1 plus the localized "no_net" text. A null listener is accepted;
 * the request is still sent but no result is delivered.
 */
package com.android.jsbcmasterapp.modules.user;

import android.content.Context;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBaseBiz {

    /**
     * 确认注销
     */
    public static void cancelAccount(Context context, String smsValidateMessage, final OnHttpRequestListener<IdentityInfoBean> listener) {
        // The body holds a single field, the SMS code the user typed for the confirmation step.
        JSONObject params = new JSONObject();
        try {
            params.put("smsValidateMessage", smsValidateMessage);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The false argument is passed unchanged to postJsonCall, as in the SMS-code request
        // below.
        ApiRequest.getInstace().postJsonCall(context, Urls.CANCEL_ACCOUNT, params, false, new ApiRequest.OnResponeListener() {
            @Override
            public void onSuccess(int errorCode, String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // The server's own status goes to the caller; CancelAccountFragment treats 200
                    // as a successful cancellation.
                    int code = JsonUtils.validIntIsNull(jsonObject, "code");
                    String message = JsonUtils.validStringIsNull(jsonObject, "message");
                    if (listener != null) {
                        listener.onResult(code, message, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that isn't valid JSON is routed into onFailure, so the user sees the
                    // same message as for a network error.
                    onFailure(-1, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (listener != null) {
                    // The HTTP status and error text are dropped; callers always get -1 with the
                    // localized "no_net" string.
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }
        });
    }

    /**
     * 请求注销账号手机校验码
     */
    public static void getCancelAccountSmsCheckCode(Context context, final OnHttpRequestListener listener) {
        // The body is an empty JSON object; the server picks the target of the code.
        JSONObject params = new JSONObject();

        // Same reply handling as cancelAccount: code and message are forwarded, and failures
        // become -1 with "no_net".
        ApiRequest.getInstace().postJsonCall(context, Urls.GET_CANCEL_ACCOUNT_SMS_CHECK_CODE, params, false, new ApiRequest.OnResponeListener() {
            @Override
            public void onSuccess(int errorCode, String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    int code = JsonUtils.validIntIsNull(jsonObject, "code");
                    String message = JsonUtils.validStringIsNull(jsonObject, "message");
                    if (listener != null) {
                        listener.onResult(code, message, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(-1, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (listener != null) {
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }
        });
    }

}

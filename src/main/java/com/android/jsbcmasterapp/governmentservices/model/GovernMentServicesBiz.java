/*
 * Fetches a government-services token and hands it to a caller's listener. A single shared
 * instance is reached through getInstance. getGovernmentServicesToken sends one GET to
 * Urls.GOVERNMENTSERVICESBEANTOKEN, reads token, uuid and realName from the response's data
 * object, and reports them with the body's own code and message. Every failure, whether from the
 * transport or from parsing, reaches the listener as code -1 with the localized no_net text and a
 * null bean.
 */
package com.android.jsbcmasterapp.governmentservices.model;

import android.content.Context;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.governmentservices.Urls;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;

import org.json.JSONObject;

public class GovernMentServicesBiz {
    /**
     * The holder class is initialized on first access, so the instance is created once, lazily,
     * under the JVM's class-initialization locking.
     */
    public static GovernMentServicesBiz getInstance() {
        return GovernMentServicesInstance.governMentServicesBiz;
    }

    public static final class GovernMentServicesInstance {
        public static final GovernMentServicesBiz governMentServicesBiz = new GovernMentServicesBiz();
    }

    public void getGovernmentServicesToken(final Context context, final OnHttpRequestListener<GovernmentServicesTokenBean> listener) {
        ApiRequest.getInstace().getCall(context, Urls.GOVERNMENTSERVICESBEANTOKEN, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (listener != null) {
                    listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject data = object.optJSONObject("data");
                    GovernmentServicesTokenBean bean = new GovernmentServicesTokenBean();
                    bean.token = JsonUtils.validStringIsNull(data, "token");
                    bean.uuid = JsonUtils.validStringIsNull(data, "uuid");
                    bean.realName = JsonUtils.validStringIsNull(data, "realName");
                    String message = JsonUtils.validStringIsNull(object, "message");
                    // The code passed to the listener is the body's code field, not the code
                    // argument of this callback.
                    int resultCode = JsonUtils.validIntIsNull(object, "code");
                    if (listener != null)
                        listener.onResult(resultCode, message, bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(-1, null);
                }
            }
        });
    }
}

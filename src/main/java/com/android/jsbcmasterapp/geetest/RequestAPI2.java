package com.android.jsbcmasterapp.geetest;

import android.content.Context;

import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;

/**
 * The second step of a captcha flow: sends the solved captcha (the dialog result) with the API1
 * parameters to the app's server (url, e.g. the SMS-code request) and reports the answer to the
 * listener: onSuccess(response) when the server answers 200, onFailed otherwise. (The captcha
 * itself, gt3GeetestUtils, has nothing left to do at this step.)
 */
public class RequestAPI2 {
    private final MyGT3Listener listener;
    private final Context context;
    private final String userId;
    private final String url;
    private final int success;
    private final String phone;
    private final int type;
    private final MyGT3ConfigBean configBean;

    public RequestAPI2(MyGT3Listener listener, Context context, String userId, String url, int success,
                       String phone, int type, MyGT3ConfigBean configBean, GT3GeetestUtils gt3GeetestUtils) {
        this.listener = listener;
        this.context = context;
        this.userId = userId;
        this.url = url;
        this.success = success;
        this.phone = phone;
        this.type = type;
        this.configBean = configBean;
    }

    /**
     * result: the captcha dialog's result (JSON with geetest_challenge, geetest_validate,
     * geetest_seccode). The request runs asynchronously.
     */
    public void execute(String result) {
        GeetestBiz.getInstance().obtainGeetestCode(context, userId, url, type, success, phone,
                configBean == null ? null : configBean.getApi1Json(), result, new OnHttpRequestListener<String>() {
                    @Override
                    public void onResult(int code, String message, String response) {
                        if (code == 200) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFailed(new GT3ErrorBean(String.valueOf(code), message));
                        }
                    }
                });
    }
}

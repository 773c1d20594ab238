/*
 * Drives the captcha SDK's custom flow, and initSdk must run before customVerity or destory
 * because both use the helper it creates. customVerity installs a config whose listener reacts to
 * three SDK events. A button click fetches init parameters through GeetestBiz.getGeetGet, stores
 * the success flag, feeds the JSON into the config and asks the SDK to continue. A dialog result
 * is handed to RequestAPI2 for the follow-up check, and a non-empty final success messages the
 * handler and starts TimeSerVice.
 */
package com.android.jsbcmasterapp.geetest;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.me.GeetBean;
import com.android.jsbcmasterapp.service.TimeSerVice;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.geetest.sdk.GT3GeetestUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GeetestUtils {
    /**
     * 极验验证
     */
    private GT3GeetestUtils gt3GeetestUtils;
    private MyGT3ConfigBean gt3ConfigBean;

    /**
     * This is set from the init response in initGT and read later when the dialog result arrives;
     * it stays 0 until an init response has been parsed.
     */
    private int success;

    public void initSdk(Context context) {
        gt3GeetestUtils = new GT3GeetestUtils(context);
    }

    public void customVerity(Context context, String userId, String url, String phone, String type,
                             Handler handler) {
        gt3ConfigBean = new MyGT3ConfigBean();
        gt3ConfigBean.setListener(new MyGT3Listener() {
            @Override
            public void onButtonClick() {
                super.onButtonClick();
                initGT(context, phone);
            }

            @Override
            public void onDialogResult(String result) {
                super.onDialogResult(result);
                // type must be a decimal integer string; otherwise parseInt throws
                // NumberFormatException inside this callback.
                new RequestAPI2(this, context,
                        userId, url, success, phone,
                        Integer.parseInt(type), gt3ConfigBean, gt3GeetestUtils).execute(result);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                //根据情况进行成功后操作
                if (!TextUtils.isEmpty(result)) {
                    // The caller's handler receives an empty message with what 0 as the success
                    // signal.
                    handler.sendEmptyMessage(0);
                    context.startService(new Intent(context, TimeSerVice.class));
                }
            }
        });
        // The config with its listener must be handed to the SDK before the custom flow starts.
        gt3GeetestUtils.init(gt3ConfigBean);
        gt3GeetestUtils.startCustomFlow();
    }

    //初始化极验需要的参数
    private void initGT(Context context, String phone) {
        GeetestBiz.getInstance().getGeetGet(context, phone, new OnHttpRequestListener<GeetBean>() {
            @Override
            public void onResult(int code, String responseStr, GeetBean object) {
                // A failed fetch (code -1) is ignored here, so the flow does not continue.
                if (code == 200) {
                    try {
                        JSONObject json = new JSONObject(responseStr);
                        success = JsonUtils.validIntIsNull(json, "success");
                        gt3ConfigBean.setApi1Json(json);
                        gt3GeetestUtils.getGeetest();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * This throws NullPointerException if initSdk was never called.
     */
    public void destory() {
        gt3GeetestUtils.destory();
    }
}

/*
 * Obtains a page token in two steps and reports it through an Android Handler. getToken fetches an
 * access token with a GET to GDCloudConfig.token_url, then starts a background thread that calls
 * login. login POSTs the user's stored uid, name and photo to GDCloudConfig.LOGIN, with the access
 * token in a header. It puts the returned token in a message with what 0, and any failure in
 * either step sends an empty message with what -1. A no-argument Handler is bound to the thread
 * that built it, so GDCloudFragment handles these results on the main thread.
 */
package com.android.jsbcmasterapp.guangdianyun.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class GDCloudBiz {
    public interface OnGDCloudListener<T> {
        void onGDCloud(int code, String msg, T data);
    }

    public void getToken(final Context context, final Handler handler) {
        ApiRequest.getInstace().getCall(context, GDCloudConfig.token_url, false, false, null, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int code, String msg) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onSuccess(int code, String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JsonUtils.validIntIsNull(object, "code");
                    JsonUtils.validStringIsNull(object, "msg");
                    // getJSONObject throws when data is missing, so a body without it becomes the
                    // -1 message through the catch below.
                    JSONObject data = object.getJSONObject("data");
                    final String accessToken = JsonUtils.validStringIsNull(data, "access_token");
                    final int expires_in = JsonUtils.validIntIsNull(data, "expires_in");
                    // the login request is synchronous, so it runs off the main thread
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            login(context, accessToken, expires_in, handler);
                        }
                    };
                    thread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reusing onFailure keeps one error path: the handler gets -1.
                    onFailure(-1, null);
                }
            }
        });

    }

    /**
     * call.execute blocks until the response arrives, so this must run off the main thread, where
     * Android forbids network calls; getToken starts it on its own thread.
     */
    public void login(Context context, String token, int expires, Handler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expires_in", expires);
            jsonObject.put("openid", Utils.obtainData(context, "uid", ""));
            jsonObject.put("nick", Utils.obtainData(context, "username", ""));
            jsonObject.put("avatar", Utils.obtainData(context, "user_photo", ""));
            jsonObject.put("source_from", "App");
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON, String.valueOf(jsonObject));
            OkHttpClient client = new OkHttpClient();
            // The access token from getToken goes in a header named token, not in the body.
            Request.Builder builder = new Request.Builder().url(GDCloudConfig.LOGIN).post(requestBody).addHeader("token", token);
            Request request = builder.build();
            Call call = client.newCall(request);
            Response response = call.execute();
            String networkData = response.body().string();
            try {
                JSONObject object = new JSONObject(networkData);
                JsonUtils.validIntIsNull(object, "code");
                JsonUtils.validStringIsNull(object, "msg");
                JSONObject data = object.getJSONObject("data");
                String gdToken = JsonUtils.validStringIsNull(data, "token");
                Message message = handler.obtainMessage();
                // obtainMessage leaves what at 0, which the fragment's handler treats as success
                // before reading token from the bundle.
                message.getData().putString("token", gdToken);
                message.sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(-1);
        }
    }
}

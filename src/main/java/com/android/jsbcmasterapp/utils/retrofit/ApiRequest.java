/*
 * Builds one OkHttp/Retrofit client and sends GET or JSON POST requests through it. Public calls
 * go through withToken, which waits for the token check. Then send adds the stored bearer token
 * and handles one retry on 401 or 403. Next, request builds the headers and a factory that signs
 * the URL afresh for every attempt. Finally MyCallBack enqueues the call and maps the response to
 * the listener. timeStampExtra is static state shared by all instances: MyCallBack writes it, and
 * getUrl reads it when signing. The shared instance is built from MyApplication.instance, so that
 * must be set before the first getInstace call.
 */
package com.android.jsbcmasterapp.utils.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.android.jsbcmasterapp.application.BaseApplication;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.retrofit.config.SSLSocketClient;
import com.android.jsbcmasterapp.utils.retrofit.token.TokenUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app's HTTP client (Retrofit over ApiService, bodies as raw strings).
 * Every request first makes sure there is a valid token (TokenUtils.checkExpireAndRequest) and
 * carries it as "Authorization: Bearer &lt;token&gt;", unless the caller gives its own token or
 * asks for no check (other hosts). isSecret signs the URL (AntiTheftUtils) with the server time.
 * Headers client, App-Version and ua go with every request.
 * Results: onSuccess(0, body) for HTTP 200, onSuccess(httpCode, body) for other codes,
 * onSuccess(-1, null) when the network fails; onFailure(401 or 403, body) when the token was
 * refused or the signature expired even after one new try.
 * A response with header x-checksigntimestampexpired "1" gives the server time
 * (x-checksigntimestamp, seconds): timeStampExtra is set from it and the request is signed and
 * sent once more.
 */
public class ApiRequest {

    private static final String TAG = "ApiRequest";
    /**
     * This base URL is used only when Urls.APIHOST is not an http(s) URL. request rejects any URL
     * that is not absolute http(s), so every call carries its own full address.
     */
    private static final String DEFAULT_BASE_URL = "http://localhost/";
    /**
     * This value, in seconds, is used for both the connect and the read timeout.
     */
    private static final int TIMEOUT_TIME = 10;

    /**
     * Server time minus device time, in seconds (used to sign URLs).
     */
    public static int timeStampExtra;

    /**
     * Set in init. While it is null, request reports every call as a network failure with
     * onSuccess(-1, null).
     */
    private ApiService service;

    public ApiRequest() {
        // If MyApplication.instance is null, init still builds a client, but with an empty
        // App-Version and a user agent taken from the http.agent property.
        init(MyApplication.instance);
    }

    private static final class ApiRequestInstance {
        /**
         * The holder class builds the shared instance on the first getInstace call, and class
         * initialisation makes that thread-safe.
         */
        private static final ApiRequest instance = new ApiRequest();
    }

    public static ApiRequest getInstace() {
        return ApiRequestInstance.instance;
    }

    private void init(Context context) {
        Context appContext = context == null ? null : context.getApplicationContext();
        // ua and version are computed once here and captured by the interceptor, so they stay
        // fixed for the life of the client.
        final String ua = getUserAgent(appContext);
        final String version = appContext == null ? "" : Utils.obtainCurrentVersion(appContext);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            // A null factory, or one that throws, leaves OkHttp's default TLS set-up in place.
            SSLSocketFactory factory = appContext == null ? null : SSLSocketClient.getSSLSocketFactory(appContext);
            if (factory != null) {
                builder.sslSocketFactory(factory);
            }
        } catch (Exception e) {
            // The platform default TLS set-up stays in use.
            Log.w(TAG, "ssl socket factory not used: " + e.getMessage());
        }
        builder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // This runs for every attempt, including resends. addHeader appends, so a header
                // of the same name set elsewhere would be sent twice.
                Request request = chain.request().newBuilder()
                        .addHeader("client", "android")
                        .addHeader("App-Version", version == null ? "" : version)
                        .addHeader("ua", ua)
                        .build();
                return chain.proceed(request);
            }
        });
        builder.connectTimeout(TIMEOUT_TIME, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_TIME, TimeUnit.SECONDS);

        // Retrofit callbacks are posted to the main looper, so listener calls caused by a response
        // or a network failure run on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(isHttpUrl(Urls.APIHOST) ? Urls.APIHOST : DEFAULT_BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .client(builder.build())
                .build();
        service = retrofit.create(ApiService.class);
    }

    private static String getUserAgent(Context context) {
        String ua = null;
        try {
            if (context != null) {
                // This can throw where no WebView is available, and then the http.agent property
                // is used instead.
                ua = WebSettings.getDefaultUserAgent(context);
            }
        } catch (Exception e) {
            Log.w(TAG, "no web view user agent: " + e.getMessage());
        }
        if (TextUtils.isEmpty(ua)) {
            ua = System.getProperty("http.agent", "");
        }
        // The app marker is appended after a space, and the version follows it with no separator.
        return ua + " " + "jsbcAppconvergedmedia" + (context == null ? "" : Utils.obtainCurrentVersion(context));
    }

    private static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    // ---------------------------------------------------------------- GET

    public void getCall(Context context, String url, OnResponeListener listener) {
        getCall(context, url, false, listener);
    }

    public void getCall(Context context, String url, boolean isSecret, OnResponeListener listener) {
        // This overload checks the token and uses the stored one.
        getCall(context, url, isSecret, true, null, listener);
    }

    /**
     * @param isSecret      sign the URL
     * @param checkIsExpire make sure there is a valid token and send it (false for other hosts)
     * @param token         the Authorization header to send instead of the stored token
     */
    public void getCall(final Context context, final String url, final boolean isSecret, final boolean checkIsExpire,
                        final String token, final OnResponeListener listener) {
        // The request is sent only from the token callback, so any token check finishes first.
        withToken(context, checkIsExpire, new Runnable() {
            @Override
            public void run() {
                // GET has no body, so getUrl signs without one. canRetry true allows a single
                // retry on 401 or 403.
                send(context, url, null, false, isSecret, checkIsExpire, token, listener, true);
            }
        });
    }

    // ---------------------------------------------------------------- POST (JSON body)

    public void postJsonCall(Context context, String url, JSONObject jsonObject, boolean isSecret, OnResponeListener listener) {
        postJsonCall(context, url, jsonObject, isSecret, true, null, listener);
    }

    public void postJsonCall(final Context context, final String url, final JSONObject jsonObject, final boolean isSecret,
                             final boolean checkIsExpire, final String token, final OnResponeListener listener) {
        withToken(context, checkIsExpire, new Runnable() {
            @Override
            public void run() {
                // A null body becomes {}, so every POST carries JSON and the signature covers
                // "{}".
                send(context, url, jsonObject == null ? new JSONObject() : jsonObject, true, isSecret, checkIsExpire, token, listener, true);
            }
        });
    }

    /**
     * Sends a JSON POST at once, with no token check and no new try; token is the Authorization
     * header (none when null).
     */
    public void requestPostJsonCall(Context context, String url, JSONObject jsonObject, boolean isSecret, String token,
                                    OnResponeListener listener) {
        // This skips withToken and send, so no stored token and no 401/403 retry. MyCallBack still
        // resends once when the signature time has expired.
        request(url, jsonObject == null ? new JSONObject() : jsonObject, true, isSecret, token, listener);
    }

    // ---------------------------------------------------------------- flow

    private void withToken(Context context, boolean checkIsExpire, final Runnable then) {
        TokenUtils.getInstance().checkExpireAndRequest(context, checkIsExpire, new TokenUtils.OnTokenListener() {
            @Override
            public void onResult(int errno, String errmsg, Object data) {
                // This runs whatever errno says, so the request goes out even when getting a token
                // failed. send then adds Authorization only if a token is stored.
                then.run();
            }

            @Override
            public void update(Observable o, Object arg) {
                // The listener removes itself first, so later token updates do not send the same
                // request again.
                TokenUtils.getInstance().deleteObserver(this);
                onResult(0, null, arg);
            }
        });
    }

    private void send(final Context context, final String url, final JSONObject jsonObject, final boolean isPost,
                      final boolean isSecret, final boolean checkIsExpire, final String token,
                      final OnResponeListener listener, final boolean canRetry) {
        String authorization = token;
        // A caller's token takes precedence. The stored token is added only when checkIsExpire is
        // true, so requests with checking off never carry it.
        if (authorization == null && checkIsExpire) {
            String stored = Utils.obtainData(context, TokenUtils.KEY_TOKEN, null);
            if (!TextUtils.isEmpty(stored)) {
                authorization = "Bearer " + stored;
            }
        }
        request(url, jsonObject, isPost, isSecret, authorization, new OnResponeListener() {
            @Override
            public void onFailure(int errorType, String error) {
                // Only the stored-token path retries on 401, because a caller's own token would
                // not change after a refresh. The retry passes canRetry false, which stops a loop.
                if (canRetry && 401 == errorType && checkIsExpire && token == null) {
                    // 授权过期：重新获取 token 后再请求一次
                    TokenUtils.getInstance().reGetToken(context, new TokenUtils.OnTokenListener() {
                        @Override
                        public void onResult(int errno, String errmsg, Object data) {
                            send(context, url, jsonObject, isPost, isSecret, checkIsExpire, token, listener, false);
                        }

                        @Override
                        public void update(Observable o, Object arg) {
                            onResult(0, null, arg);
                        }
                    });
                } else if (canRetry && 403 == errorType) {
                    // 时间戳过期：重新签名后再请求一次
                    send(context, url, jsonObject, isPost, isSecret, checkIsExpire, token, listener, false);
                } else if (listener != null) {
                    // Reached for a second 401 or 403, or for a 401 that is not on the
                    // stored-token path.
                    listener.onFailure(errorType, error);
                }
            }

            @Override
            public void onSuccess(int errno, String body) {
                if (listener != null) {
                    // Every non-failure result is passed through unchanged: 0 for HTTP 200, the
                    // HTTP code otherwise, or -1 for a network failure.
                    listener.onSuccess(errno, body);
                }
            }
        });
    }

    private void request(final String url, final JSONObject jsonObject, final boolean isPost, final boolean isSecret,
                         final String authorization, final OnResponeListener listener) {
        // A bad URL or a missing service is reported as onSuccess(-1, null) at once, on the
        // caller's thread.
        if (service == null || !isHttpUrl(url)) {
            Log.w(TAG, "request dropped, bad url: " + url);
            if (listener != null) {
                listener.onSuccess(-1, null);
            }
            return;
        }
        // The same headers map is used for every attempt of this request.
        final Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(authorization)) {
            headers.put("Authorization", authorization);
        }
        CallFactory factory = new CallFactory() {
            @Override
            public Call<String> create() {
                // The factory builds a new Call on each create. The resend is therefore signed
                // again with the updated timeStampExtra, since a Retrofit call cannot be enqueued
                // twice.
                String signedUrl = getUrl(url, jsonObject, isSecret);
                if (isPost) {
                    // The body is the JSON text, with utf-8 given in the media type.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                            jsonObject.toString());
                    return service.postJsonCall(signedUrl, requestBody, headers);
                }
                return service.getCall(signedUrl, headers);
            }
        };
        new MyCallBack(url, factory, listener).start();
    }

    // 需要加密时对url做防盗链转换
    private String getUrl(String url, JSONObject jsonObject, boolean isSecret) {
        if (!isSecret) {
            return url;
        }
        // With a body, the signature covers the JSON text as well as the path and query.
        return jsonObject == null ? AntiTheftUtils.transform(url, timeStampExtra)
                : AntiTheftUtils.transform(url, jsonObject, timeStampExtra);
    }

    private interface CallFactory {
        Call<String> create();
    }

    public interface OnResponeListener {
        /**
         * Called only for 401, or for 403 when the server sent a timestamp.
         */
        void onFailure(int errorType, String error);

        void onSuccess(int errno, String body);
    }

    /**
     * Sends the call and hands the response to the listener; sends it once more (signed again)
     * when the server says the signature time expired.
     */
    private static class MyCallBack implements Callback<String> {
        private final String url;
        private final CallFactory factory;
        private final OnResponeListener listener;
        /**
         * Counts resends. Only a value of 0 allows the single resend on an expired signature time.
         */
        private int requestTime;

        MyCallBack(String url, CallFactory factory, OnResponeListener listener) {
            this.url = url;
            this.factory = factory;
            this.listener = listener;
        }

        void start() {
            Log.d(TAG, "request " + url);
            factory.create().enqueue(this);
        }

        @Override
        public void onResponse(Call<String> call, retrofit2.Response<String> response) {
            Headers headers = response.headers();
            String checkSignTimestampExpired = null;
            int expiredTimeStamp = 0;
            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    String key = headers.name(i);
                    if (JsonUtils.checkStringIsNull(key)) {
                        // Header names are matched ignoring case. Only names for which
                        // JsonUtils.checkStringIsNull returns true are examined.
                        if ("x-checksigntimestampexpired".equalsIgnoreCase(key)) {
                            checkSignTimestampExpired = headers.value(i);
                        } else if ("x-checksigntimestamp".equalsIgnoreCase(key)) {
                            try {
                                // A value that is not a number leaves expiredTimeStamp at 0, which
                                // turns off both the resend and the 403 failure path.
                                expiredTimeStamp = Integer.parseInt(headers.value(i).trim());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // Resends only on the first response, and only when the flag is "1" and the server
            // time is nonzero.
            if (requestTime == 0 && "1".equals(checkSignTimestampExpired) && expiredTimeStamp != 0) {
                requestTime++;
                // 例如服务器时间 1000100、本机 1000000，相差 100 秒
                timeStampExtra = expiredTimeStamp - (int) (System.currentTimeMillis() / 1000);
                // The same offset is stored in milliseconds, e.g. 100 s becomes 100000.
                BaseApplication.serverTimeDiff = timeStampExtra * 1000L;
                // This callback is reused, so requestTime, now 1, blocks a second resend.
                factory.create().enqueue(this);
                return;
            }
            int code = response.code();
            String body = response.body();
            // For codes outside 2xx, Retrofit puts the body in errorBody. Reading it consumes it,
            // so it is read only once here.
            if (body == null && response.errorBody() != null) {
                try {
                    body = response.errorBody().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (listener == null) {
                return;
            }
            // A 403 counts as an expired signature only when the server sent a timestamp. A plain
            // 403 goes to onSuccess(403, body), and 404 likewise to onSuccess(404, body).
            if (401 == code || (403 == code && expiredTimeStamp != 0)) {
                // 401 授权过期，403 时间戳过期
                listener.onFailure(code, body);
            } else {
                listener.onSuccess(code == 200 ? 0 : code, body);
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            Log.w(TAG, "request failed " + url + ": " + t);
            if (listener != null) {
                // Network errors, timeouts and cancellations are reported through onSuccess(-1,
                // null), never onFailure, so send does not retry them.
                listener.onSuccess(-1, null);
            }
        }
    }
}

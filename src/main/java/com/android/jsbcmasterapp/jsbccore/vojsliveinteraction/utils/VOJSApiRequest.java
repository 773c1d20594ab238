/*
 * Sends the live-interaction module's HTTP calls through Retrofit, with an OkHttp client that adds
 * client, version and user-agent headers to every request. postJsonCall first runs the token
 * check; requestPostJsonCall then signs the URL with AntiTheftUtils when asked and posts the JSON
 * body. MyCallBack maps each response. When the server reports a stale signing timestamp, it
 * stores the clock offset in timeStampExtra and resends the call once. upload sends a multipart
 * form with a file, and all responses reach ApiRequest.OnResponeListener as plain strings.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.android.jsbcmasterapp.application.BaseApplication;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.retrofit.AntiTheftUtils;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;
import com.android.jsbcmasterapp.utils.retrofit.config.SSLSocketClient;
import com.android.jsbcmasterapp.utils.retrofit.token.TokenUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class VOJSApiRequest {
    
    /**
     * Base URL used when the configured "interactive" server address is empty.
     */
    private static final String TESTBASEURL = "https://www.baidu.com";
    private Retrofit retrofit;
    private VojsApiService service;
    private Context context;
    /**
     * Server-minus-device clock difference in seconds. MyCallBack writes it and getUrl reads it
     * when signing, and it is shared by every instance.
     */
    public static int timeStampExtra;
    
    /**
     * context is still null during construction, so each new instance initialises itself from the
     * application and the "interactive" entry of Urls.serverMap.
     */
    public VOJSApiRequest() {
        // 初始化请求信息
        if (VOJSApiRequest.this.context == null) {
            init(MyApplication.instance, Urls.serverMap.get("interactive"));
        }
    }
    
    private static final class ApiRequestInstance {
        private static final VOJSApiRequest instance = new VOJSApiRequest();
    }
    
    public static VOJSApiRequest getInstace() {
        return ApiRequestInstance.instance;
    }
    
    public void init(Context context, String baseUrl) {
        this.context = context;
        // The user agent is the default WebView agent followed by a space, a fixed app marker and
        // the version name.
        String ua = new WebView(context).getSettings().getUserAgentString() + " " + "jsbcAppconvergedmedia" + Utils.obtainCurrentVersion(context);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(context))   // 获取可通过Android客户端验证的SSL安全套接字工厂
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier());   //根据主机名验证
        
        // Every request gets the three headers, and the version is read from the package manager
        // again each time.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                request = request.newBuilder()
                        .addHeader("client", "android")
                        .addHeader("App-Version", obtainCurrentVersion(context))
                        .addHeader("ua", ua).build();
                return chain.proceed(request);
            }
        });

        // 设置连接超时的时长
        int TIMEOUT_TIME = 10;
        // Connect and read each time out after 10 seconds; writes keep OkHttp's default timeout.
        builder.connectTimeout(TIMEOUT_TIME, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_TIME, TimeUnit.SECONDS);
        
        // ScalarsConverterFactory makes each call's body a raw String, which MyCallBack passes on
        // unparsed.
        retrofit = new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(baseUrl) ? TESTBASEURL : baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(builder.build())
                .build();
        service = retrofit.create(VojsApiService.class);
    }
    
    /**
     * 获取版本号
     * @param context 上下文对象
     * @return 正确返回版本号，错误返回null
     */
    public static String obtainCurrentVersion(Context context) {
        // Returns null both for a null context and when the package cannot be found.
        String currentVersionName = null;
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                currentVersionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
        return currentVersionName;
    }
    
    // 需要加密时对url做防盗链转换
    private String getUrl(String url, JSONObject jsonObject, boolean isSecret) {
        String transurl = url;
        // Without isSecret the URL goes out unchanged. With it, the JSON body is included in the
        // transform when present, and the clock offset is applied either way.
        if (isSecret) {
            if (jsonObject == null) {
                transurl = AntiTheftUtils.transform(url, timeStampExtra);
            } else {
                transurl = AntiTheftUtils.transform(url, jsonObject, timeStampExtra);
            }
        }
        return transurl;
    }
    
    public void postJsonCall(final Context context, final String url, final JSONObject jsonObject, boolean isSecret, ApiRequest.OnResponeListener listener) {
        // Signs the URL according to isSecret, checks token expiry and sends no token.
        postJsonCall(context, url, jsonObject, isSecret, true, null, listener);
    }
    
    public void postJsonCall(final Context context, final String url, final JSONObject jsonObject, String token, ApiRequest.OnResponeListener listener) {
        // Always signs the URL and checks expiry, and sends the given token.
        postJsonCall(context, url, jsonObject, true, true, token, listener);
    }
    
    /**
     * jsonPost提交
     * @param context 上下文对象
     * @param url api实际地址
     * @param jsonObject 参数
     * @param isSecret 是否加密
     * @param checkIsExpire 是否检查授权过期,true：需要检测授权过期
     * @param onResponeListener 请求后处理的接口监听
     */
    public void postJsonCall(final Context context, final String url, final JSONObject jsonObject, boolean isSecret, boolean checkIsExpire, String token, ApiRequest.OnResponeListener onResponeListener) {
        // The token check runs first, then the request. A 401 refreshes the token once and resends
        // through requestPostJsonCall, so a second 401 reaches the caller. A 403 resends once the
        // same way, so a second 403 reaches the caller.
        loadStepTime(url, true);
        // 先检测免登录，并检测是否登录（1.是否需要授权登录，2.授权是否过期并需处理，3.免登录并自动授权登录）
        TokenUtils.getInstance().checkExpireAndRequest(context, checkIsExpire, new TokenUtils.OnTokenListener() {
            @Override
            public void onResult(int errno, String errmsg, Object data) {
                // The request goes out whatever errno the token check reported.
                requestPostJsonCall(context, url, jsonObject, isSecret, token, new ApiRequest.OnResponeListener() {
                    @Override
                    public void onFailure(int errorType, String error) {
                        // 接口错误，判断是否授权过期
                        if (401 == errorType) {// 授权过期
                            // 请求重新获取token(队列)
                            TokenUtils.getInstance().reGetToken(context, new TokenUtils.OnTokenListener() {
                                @Override
                                public void onResult(int errno, String errmsg, Object data) {
                                    // 重新获取token后再次请求
                                    requestPostJsonCall(context, url, jsonObject, isSecret, token, onResponeListener);
                                }
                                
                                @Override
                                public void update(Observable o, Object arg) {
                                    onResult(0, null, null);
                                }
                            });
                        } else if (403 == errorType) {
                            // 重新请求
                            requestPostJsonCall(context, url, jsonObject, isSecret, token, onResponeListener);
                        } else {
                            onResponeListener.onFailure(errorType, error);
                        }
                    }
                    
                    @Override
                    public void onSuccess(int errno, String errmsg) {
                        onResponeListener.onSuccess(errno, errmsg);
                    }
                });
            }
            
            @Override
            public void update(Observable o, Object arg) {
                // The listener also serves as an Observer of TokenUtils. On notification it
                // removes itself, so this path sends the request only once.
                TokenUtils.getInstance().deleteObserver(this);
                onResult(0, null, null);
            }
        });
    }
    
    public void requestPostJsonCall(Context context, String url, JSONObject jsonObject, boolean isSecret, String token, ApiRequest.OnResponeListener onResponeListener) {
        // When the service is missing or the URL is not an absolute http(s) address, nothing is
        // sent and the listener is never called. jsonObject must be non-null.
        if (service != null && !TextUtils.isEmpty(url)
                && (url.startsWith("http://") || url.startsWith("https://"))) {
            // 客户端接口的参数放在BODY里:RequestBody.create(MediaType.parse(type), jsonstr);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
            // The signed URL goes to the service, while the unsigned URL plus the body becomes the
            // callback's log label.
            Call<String> call = service.postJsonCall(getUrl(url, jsonObject, isSecret), requestBody,token);
            call.enqueue(new MyCallBack(url + "****" + jsonObject.toString(), onResponeListener));
        }
    }
    
    /**
     * 上传文件，带token，不需要加密
     * @param url 未加密的url
     * @param filePath
     * @param map 上传的可变参数为map
     */
    public void upload(String url, String filePath, Map<String, String> map, String token, ApiRequest.OnResponeListener onResponeListener) {
        File file = new File(filePath);
        // The part's content type comes from the extension: ".mp3" gives audio, ".mp4" video, and
        // anything else image.
        String type = filePath.endsWith(".mp3") ? "audio" : filePath.endsWith(".mp4") ? "video" : "image";

        // 完整参数控制
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // map must be non-null; each entry becomes a text form field placed before the file part.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data;contentType=" + type), file);
        multipartBodyBuilder.addFormDataPart("file", file.getName(), imgBody);
        // 这里需要注意的是：multipartBodyBuilder.build().parts()才是真正的文件数据
        // 执行请求
        Call<String> call = service.upload(url, multipartBodyBuilder.build().parts(),token);
        // Upload URLs are neither signed nor passed through the token check.
        call.enqueue(new MyCallBack(url, onResponeListener));
    }
    
    public interface OnResponeListener {
        void onFailure(int errorType, String error);
        
        void onSuccess(int errno, String errmsg);
    }
    
    /**
     * 执行请求回调
     */
    private class MyCallBack implements Callback<String> {
        // 根据onResponse的返回值，去获取到对应的返回参数，即可在Activity中进行后续的处理
        String url;
        ApiRequest.OnResponeListener listener;
        /**
         * Counts timestamp retries for this callback. The header check runs only while it is 0, so
         * a stale timestamp is retried at most once.
         */
        private int requestTime;
        
        public MyCallBack(String url, ApiRequest.OnResponeListener listener) {
            this.url = url;
            this.listener = listener;
        }
        
        @Override
        public void onResponse(Call<String> call, retrofit2.Response<String> response) {
            // 处理返回请求
            loadStepTime(this.url, false);
            // 用于获取headers相应信息
            Headers headers = response.raw().headers();
            String checkSignTimestampExpired = null;
            int expiredtimeStamp = 0;
            // Header names are compared lower-cased, so any capitalisation matches.
            if (requestTime == 0 && headers != null && headers.size() > 0) {
                for (int i = 0; i < headers.size(); i++) {
                    String key = headers.name(i);
                    if (JsonUtils.checkStringIsNull(key)) {
                        if (key.toLowerCase().equals("x-checksigntimestampexpired")) {
                            checkSignTimestampExpired = headers.get(key);
                        }
                        if (key.toLowerCase().equals("x-checksigntimestamp")) {
                            expiredtimeStamp = Integer.parseInt(headers.get(key));
                        }
                    }
                }
                if ("1".equals(checkSignTimestampExpired)) {
                    requestTime++;
                    // For example, a server timestamp of 1000 with the device clock at 940 seconds
                    // gives an offset of 60, stored as 60000 ms in BaseApplication.serverTimeDiff.
                    timeStampExtra = expiredtimeStamp - (int) (System.currentTimeMillis() / 1000);
                    BaseApplication.serverTimeDiff = timeStampExtra * 1000;
                    // 重新请求，使用克隆的call执行
                    call.clone().enqueue(this);
                    // A Retrofit Call runs only once, so the clone resends the same request.
                    // Returning here keeps the first response from reaching the listener.
                    return;
                }
            }
            int errorType = response.code();
            if (listener != null) {
                // Only 401, or 403 together with a server timestamp header, is reported as a
                // failure.
                if (401 == errorType || (403 == errorType && expiredtimeStamp != 0)) {
                    // 错误，401为授权过期，403是时间戳过期
                    // 接口错误，判断是否授权过期
                    this.listener.onFailure(errorType, response.body());
                } else {
                    // Every other code, including other 4xx and 5xx codes, goes to onSuccess:
                    // errno is 0 for 200 and the HTTP code otherwise. Retrofit's body() is null
                    // for non-2xx responses.
                    this.listener.onSuccess(errorType == 200 ? 0 : errorType, response.body());
                }
            }
        }
        
        @Override
        public void onFailure(Call<String> call, Throwable t) {
            if (listener != null) {
                // A network-level failure also arrives through onSuccess, with errno -1 and a null
                // body.
                listener.onSuccess(-1, null);
            }
        }
    }
    
    /**
     * Logs the last four digits of the millisecond clock, e.g. 1234567 logs 4567. The start entry
     * uses the URL as its log tag.
     */
    private void loadStepTime(String url, boolean isStart) {
        if (isStart)
            Log.d(url, "TestApiRequest  startTime=" + System.currentTimeMillis() % 10000);
        else
            Log.d("TestApiRequest", "  endTime=" + System.currentTimeMillis() % 10000);
    }
}

/*
 * Runs the user-centre requests through ApiRequest and reports each result to a caller's listener,
 * with one shared instance built by the nested holder class. Every response passes through
 * JsonCallback, which parses the body and turns any failure into onFailure, so each request method
 * only handles a parsed JSONObject. getUserInfo keeps the user in MyApplication.userInfoBean and
 * in prefs, or calls logout when the server refuses. An upload takes two calls: first a token
 * request, then the Qiniu put in upload, which reports progress and then the file and cover URLs.
 */
package com.android.jsbcmasterapp.model.me;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.listener.OnHttpUpLoadQiNiuListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.LocalBroadcastAction;
import com.android.jsbcmasterapp.utils.MD5;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;
import com.android.jsbcmasterapp.utils.retrofit.token.TokenUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

/**
 * Requests of the user centre: the logged-in user's info, deleting history or favourites, and
 * uploading a picture or a video to Qiniu.
 */
public class MeBiz {

    /**
     * Prefs key of the last user info (raw JSON).
     */
    public static final String KEY_USER_INFO = "user_info";

    /**
     * The JVM loads the holder class, and so builds the instance, only on the first getInstance
     * call, and class initialisation makes that creation thread-safe with no locking.
     */
    private static final class MeBizInstance {
        private static final MeBiz instance = new MeBiz();
    }

    public static MeBiz getInstance() {
        return MeBizInstance.instance;
    }

    /**
     * Gets the logged-in user's info and keeps it in MyApplication.userInfoBean (with the stored
     * uid and tokens). A refused login (code not 200) logs the user out. Without a login no
     * request is made and the listener gets -1.
     */
    public void getUserInfo(final Context context, final OnHttpRequestListener<UserInfoBean> listener) {
        // Without a login the listener gets the same -1 and "no_net" message as a failed request,
        // so callers cannot tell the two apart.
        if (!Configs.isLogin(context)) {
            noNet(listener);
            return;
        }
        ApiRequest.getInstace().getCall(context, Urls.USERINFO, new JsonCallback() {
            @Override
            public void onFailure(int code, String message) {
                noNet(listener);
            }

            @Override
            void onJson(JSONObject jsonObject) throws Exception {
                int code = JsonUtils.validIntIsNull(jsonObject, "code");
                String message = JsonUtils.validStringIsNull(jsonObject, "message");
                // Any code other than 200 clears the login before the listener is called, so the
                // caller already sees a logged-out app.
                if (code != 200) {
                    logout(context);
                    if (listener != null) {
                        listener.onResult(code, message, null);
                    }
                    return;
                }
                String data = JsonUtils.validStringIsNullNoDecode(jsonObject, "data");
                UserInfoBean userInfo = HomBiz.gson.fromJson(data, UserInfoBean.class);
                // Gson returns null for an empty or "null" data string; calling onFailure here
                // sends the listener -1 with the no-net message.
                if (userInfo == null) {
                    onFailure(-1, null);
                    return;
                }
                // The raw data is saved before token, refreshToken and uid are set, so the stored
                // JSON never has them; they are read back from prefs on each call instead.
                Utils.saveData(context, KEY_USER_INFO, data);
                userInfo.token = Utils.obtainData(context, TokenUtils.KEY_TOKEN, null);
                userInfo.refreshToken = Utils.obtainData(context, TokenUtils.KEY_REFRESH_TOKEN, null);
                userInfo.uid = Utils.obtainData(context, "uid", "");
                MyApplication.userInfoBean = userInfo;
                Utils.saveData(context, "username", userInfo.userName);
                Utils.saveData(context, "user_photo", userInfo.userPortrait);
                // The broadcast goes out only after MyApplication.userInfoBean is set, so
                // receivers that read it get the new user.
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        new Intent("com.android.jsbcmasterapp.localbroadcast_getuserdata_action"));
                if (listener != null) {
                    listener.onResult(code, message, userInfo);
                }
            }
        });
    }

    /**
     * The login is no longer valid: forget the token and the user and tell the screens.
     */
    private void logout(Context context) {
        // The token, in-memory user, stored info and alias are all cleared before any broadcast,
        // so a screen refreshing on USER_REFRESH or FOCUS_REFRESH already sees no user.
        TokenUtils.getInstance().clearToken(context);
        MyApplication.userInfoBean = null;
        Utils.saveData(context, KEY_USER_INFO, "");
        MyApplication.setUserAlias(null);
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .sendBroadcast(new Intent("com.android.jsbcmasterapp.userlogin.action"));
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", LocalBroadcastAction.USER_REFRESH));
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", LocalBroadcastAction.FOCUS_REFRESH));
    }

    /**
     * Deletes records of the user: type 1 favourites, 2 history, 3 favourite videos.
     */
    public void deleteRecord(final Context context, int type, List<String> globalIds, final OnHttpRequestListener<BaseBean> listener) {
        // The body is {type, globalIds:[...]}; a null list sends an empty array, and a failing put
        // is only logged, so the request is sent anyway.
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            JSONArray array = new JSONArray();
            if (globalIds != null) {
                for (String globalId : globalIds) {
                    array.put(globalId);
                }
            }
            object.put("globalIds", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequest.getInstace().postJsonCall(context, Urls.DELETE_RECORD, object, true, new JsonCallback() {
            @Override
            public void onFailure(int code, String message) {
                noNet(listener);
            }

            @Override
            void onJson(JSONObject jsonObject) {
                // Only code and message reach the listener, with null data, so the caller judges
                // success by the code.
                if (listener != null) {
                    listener.onResult(JsonUtils.validIntIsNull(jsonObject, "code"),
                            JsonUtils.validStringIsNull(jsonObject, "message"), null);
                }
            }
        });
    }

    /**
     * Uploads a local file to Qiniu under dir with an upload token from the server
     * (data {token, domainName}).
     *
     * @param type 1 picture, 2 video (its cover is the first frame, Qiniu's vframe)
     */
    public void upLoadImageQiNiu(final Context context, final int type, final String path, final String dir,
                                 final OnHttpUpLoadQiNiuListener<String> listener) {
        // A null dir is sent as an empty value; type goes into the query as is.
        String url = Urls.QINIU_TOKEN + "?type=" + type + "&dir=" + encode(dir);
        ApiRequest.getInstace().getCall(context, url, new JsonCallback() {
            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onResult(-1, Res.getString("no_net"), null, null, "", "");
                }
            }

            @Override
            void onJson(JSONObject jsonObject) throws Exception {
                int code = JsonUtils.validIntIsNull(jsonObject, "code");
                JSONObject data = jsonObject.optJSONObject("data");
                String token = JsonUtils.validStringIsNullNoDecode(data, "token");
                String domainName = JsonUtils.validStringIsNullNoDecode(data, "domainName");
                // A code other than 200, or an empty token, stops before any upload; the listener
                // gets whatever token and domainName were parsed, with empty cover and file URLs.
                if (code != 200 || TextUtils.isEmpty(token)) {
                    if (listener != null) {
                        listener.onResult(code, JsonUtils.validStringIsNull(jsonObject, "message"), token, domainName, "", "");
                    }
                    return;
                }
                // The second step runs inside this callback, so the Qiniu upload starts only once
                // a token has arrived.
                upload(type, path, dir, token, domainName, listener);
            }
        });
    }

    private void upload(final int type, String path, String dir, final String token, final String domainName,
                        final OnHttpUpLoadQiNiuListener<String> listener) {
        File file = new File(path);
        String name = file.getName();
        // The extension keeps its dot and comes from the file name, not the path: "clip.mp4" gives
        // ".mp4", "clip" gives "", and dots in parent folders are ignored.
        String extension = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        // With dir "img" and path ending in "a.jpg" the key is "img/" + hash + ".jpg"; hashing the
        // path with the current milliseconds gives a new key for each upload of the same file.
        String key = (TextUtils.isEmpty(dir) ? "" : dir + "/")
                + MD5.get32MD5(path + System.currentTimeMillis()) + extension;
        // The options pass no extra params, no MIME type and no CRC check, with no cancellation
        // signal; only the progress handler is set, and it forwards Qiniu's percent unchanged.
        UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                if (listener != null) {
                    listener.onProgress(percent);
                }
            }
        }, null);
        MyApplication.initQiNiu().put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (listener == null) {
                    return;
                }
                if (info != null && info.isOK()) {
                    // A trailing slash is added only when missing, so domainName "media" and key
                    // "img/k.mp4" give "media/img/k.mp4".
                    String host = domainName.endsWith("/") ? domainName : domainName + "/";
                    String fileUrl = host + key;
                    // For a video the cover is the file URL with Qiniu's vframe query, asking for
                    // a JPEG frame at offset 1; for a picture the cover is the file URL itself.
                    String cover = type == 2 ? fileUrl + "?vframe/jpg/offset/1" : fileUrl;
                    listener.onResult(200, null, token, domainName, cover, fileUrl);
                } else {
                    // On failure the listener gets Qiniu's status code and error text, or -1 and
                    // null when there is no ResponseInfo at all.
                    listener.onResult(info == null ? -1 : info.statusCode, info == null ? null : info.error,
                            token, domainName, "", "");
                }
            }
        }, options);
    }

    /**
     * Hands the answer, parsed as JSON, to onJson; a failed request, an empty or unparsable body,
     * or an exception in onJson goes to onFailure(-1, null).
     */
    private abstract static class JsonCallback implements ApiRequest.OnResponeListener {
        /**
         * errno -1 or an empty body means no usable answer; an unparsable body or an exception
         * thrown in onJson ends in the same onFailure(-1, null).
         */
        @Override
        public void onSuccess(int errno, String response) {
            if (errno == -1 || TextUtils.isEmpty(response)) {
                onFailure(-1, null);
                return;
            }
            try {
                onJson(new JSONObject(response));
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(-1, null);
            }
        }

        /**
         * Implementations may throw, for example when reading a field fails, and need no try of
         * their own because onSuccess catches the exception.
         */
        abstract void onJson(JSONObject jsonObject) throws Exception;
    }

    /**
     * Reports -1 with the localised "no_net" text and null data; it is used both for transport
     * failures and for the missing-login case.
     */
    private static void noNet(OnHttpRequestListener<?> listener) {
        if (listener != null) {
            listener.onResult(-1, Res.getString("no_net"), null);
        }
    }

    private static String encode(String value) {
        try {
            // A null value becomes an empty string so the query never holds the text "null"; if
            // encoding throws, the raw value is used.
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}

/*
 * Gathers the user-account operations: a login gate that opens the login screen, login and profile
 * requests, a points lookup, and access to the current profile. login stores tokens through
 * TokenUtils and sets the user alias. getUserInfo then fetches the profile, keeps it in
 * MyApplication.userInfoBean and in saved data under KEY_USER_INFO, and fills the DictionaryValues
 * fields. getVojsUserInfo and isVipUser read that state. clearVojsUserInfo wipes it, and
 * getUserInfo calls it when the server code is not 200.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojsbase.bean.VojsUserInfoBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.DictionaryValues;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.LocalBroadcastAction;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;
import com.android.jsbcmasterapp.utils.retrofit.token.TokenUtils;
import com.android.jsbcplayer.utils.PlayHistoryUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * user模块规则内聚类
 */

public class VojsUserBiz {

    /**
     * Points type requested by getJiFen; it is sent as the type query parameter and also matched
     * against the type in the reply.
     */
    private static final int TYPE_LANJING_JIFEN = 100;

    /**
     * Saved-data key holding the raw profile JSON, written by getUserInfo, read back by
     * getVojsUserInfo and set to null by clearVojsUserInfo.
     */
    private static final String KEY_USER_INFO = "key_user_info";

    private static final String TAG = "VojsUserBiz";

    /**
     * volatile so the double-checked locking in get() cannot hand out a partly built instance to
     * another thread.
     */
    private static volatile VojsUserBiz mInstance;
    private final Gson gson = new Gson();

    /**
     * Path appended to the jifen server base taken from Urls.serverMap.
     */
    private static final String URL_JIFEN_GET = "info/jifeninfo";

    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static VojsUserBiz get() {
        if (mInstance == null) {
            synchronized (VojsUserBiz.class) {
                if (mInstance == null) {
                    mInstance = new VojsUserBiz();
                }
            }
        }
        return mInstance;
    }

    private VojsUserBiz() {
    }

    /**
     * Returns true when logged in. Otherwise it starts the login screen for a result with request
     * code 10011, which arrives in the caller's onActivityResult, and returns false. In that case
     * the context must be an Activity, or the cast throws ClassCastException.
     */
    public boolean checkIsLogin(Context context) {
        if (Configs.isLogin(context)) {
            return true;
        } else {
            Activity activity = (Activity) context;
            activity.startActivityForResult(new Intent().setClassName(context, ClassPathUtils.LOGIN_PATH), 10011);
            activity.overridePendingTransition(R.anim.right_slide_in, 0);
        }
        return false;
    }

    /**
     * Without a login the listener gets -1 at once and no request is made. Otherwise the reply is
     * parsed, cached and announced, and the listener gets the server code, with the profile on 200
     * or null on any other code.
     */
    public void getUserInfo(final Context context, final OnHttpRequestListener<VojsUserInfoBean> listener) {
        if (!Configs.isLogin(context)) {
            if (listener != null) {
                listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
            }
        } else {
            ApiRequest.getInstace().getCall(context, Urls.USERINFO, new ApiRequest.OnResponeListener() {
                @Override
                public void onFailure(int code, String message) {
                    if (listener != null) {
                        listener.onResult(-1, context.getString(Res.getStringID("no_net")), null);
                    }
                }

                @Override
                public void onSuccess(int type, String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = JsonUtils.validIntIsNull(jsonObject, "code");
                        String message = JsonUtils.validStringIsNull(jsonObject, "message");
                        // The data field is kept as raw JSON text so the same string can be both
                        // parsed into the bean and saved.
                        String data = JsonUtils.validStringIsNullNoDecode(jsonObject, "data");
                        VojsUserInfoBean userInfo = gson.fromJson(data, VojsUserInfoBean.class);
                        // The profile is saved, and the broadcasts, service start and history
                        // query below run, before the code is checked, so they happen for every
                        // reply that parses.
                        Utils.saveData(context, KEY_USER_INFO, data);
                        // Tokens and uid are not read from the profile reply; they are copied in
                        // from the values login stored, so readers of the bean find them there.
                        userInfo.token = Utils.obtainData(context, "token", null);
                        userInfo.refreshToken = Utils.obtainData(context, "refresh_token", null);
                        userInfo.uid = Utils.obtainData(context, "uid", "");
                        MyApplication.userInfoBean = userInfo;
                        Utils.saveData(context, "username", userInfo == null ? "" : userInfo.userName);
                        Utils.saveData(context, "user_photo", userInfo == null ? "" : userInfo.userPortrait);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_getuserdata_action"));
                        context.startService(new Intent().setClassName(context, "com.vojs.personal.center.service.VOJSLiveLoginService"));
                        PlayHistoryUtils.queryPlayhistory(context, null);

                        if (code == 200) {
                            // The live-interaction calls name the user by these.
                            DictionaryValues.thirdUserId = userInfo.uid;
                            DictionaryValues.thirdUserName = userInfo.userName;
                            DictionaryValues.thirdUserHeader = userInfo.userPortrait;
                            DictionaryValues.thirdPhone = userInfo.phone;
                            if (listener != null) {
                                listener.onResult(code, message, userInfo);
                            }
                        } else {
                            // Any non-200 code is handled as a lost session. The token is cleared,
                            // receivers are told the login changed, the alias is removed and all
                            // cached profile state is wiped before the user and focus refresh
                            // broadcasts go out.
                            TokenUtils.getInstance().clearToken(context);
                            LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(new Intent("com.android.jsbcmasterapp.userlogin.action"));
                            MyApplication.setUserAlias(null);
                            VojsUserBiz.this.clearVojsUserInfo();
                            Intent intent = new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", LocalBroadcastAction.USER_REFRESH);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                            Intent intent1 = new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", LocalBroadcastAction.FOCUS_REFRESH);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                            if (listener != null) {
                                listener.onResult(code, message, null);
                            }
                        }
                    } catch (Exception e) {
                        // Any parse error lands here and is routed to onFailure, so the listener
                        // sees -1 as for a network error. This includes a null bean that makes the
                        // token assignment throw.
                        e.printStackTrace();
                        onFailure(0, null);
                    }
                }
            });
        }
    }

    /**
     * Asks the points server for points of type 100 and reports the count with code 0. If the data
     * type in the reply differs from 100, the listener is not called at all.
     */
    public void getJiFen(final Context context, final OnHttpRequestListener<Integer> listener) {
        String jfUrl = Urls.serverMap.get("jifen") + URL_JIFEN_GET + "?type=" + TYPE_LANJING_JIFEN;
        ApiRequest.getInstace().getCall(context, jfUrl, false, false, null, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onResult(code, context.getString(Res.getStringID("no_net")), null);
                }
            }

            @Override
            public void onSuccess(int type, String response) {
                // With no listener there is nothing to report, so the reply is not parsed.
                if (listener == null) {
                    return;
                }
                // Only type 0 counts as a usable reply; any other type goes to onFailure with that
                // type as the code.
                if (type == 0) {
                    try {
                        JSONObject responseObj = new JSONObject(response);
                        // getJSONObject throws when data is missing, which reaches the catch and
                        // reports -1.
                        JSONObject dataObj = responseObj.getJSONObject("data");
                        String message = JsonUtils.validStringIsNull(responseObj, "message");
                        int jiFen = JsonUtils.validIntIsNull(dataObj, "jiFen");
                        String jiFenType = JsonUtils.validStringIsNull(dataObj, "type");
                        // For data {"jiFen": 35, "type": "100"} the listener gets (0, message,
                        // 35).
                        if (jiFenType.equals(String.valueOf(TYPE_LANJING_JIFEN))) {
                            listener.onResult(0, message, jiFen);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailure(-1, response);
                    }
                } else {
                    onFailure(type, response);
                }
            }
        });
    }

    /**
     * Posts the login JSON and passes the reply to TokenUtils.parseToken with the request's
     * platform value. The listener gets parseToken's code, the message and the userId from the
     * reply's data.
     */
    public void login(final Context context, final JSONObject object, final OnHttpRequestListener<String> listener) {
        ApiRequest.getInstace().postJsonCall(context, Urls.LOGIN, object, true, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onResult(code, context.getString(Res.getStringID("no_net")), null);
                }
            }

            @Override
            public void onSuccess(int type, String response) {
                try {
                    int code = TokenUtils.getInstance().parseToken(context, response, object.getInt("platform"));
                    // A code of 0 means parseToken accepted the reply, so the uid now in saved
                    // data becomes the user alias.
                    if (code == 0) {
                        MyApplication.setUserAlias(Utils.obtainData(context, "uid", null));
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    String userId = JsonUtils.validStringIsNull(dataObject, "userId");
                    String message = JsonUtils.validStringIsNull(jsonObject, "message");
                    if (listener != null) {
                        listener.onResult(code, message, userId);
                    }
                } catch (Exception e) {
                    // A JSON error ends in onFailure with -1, including a request object that has
                    // no platform key.
                    e.printStackTrace();
                    onFailure(-1, null);
                }
            }
        });
    }

    /**
     * Prefers the in-memory profile. When that is null or of another type, it rebuilds one from
     * the saved JSON, and it returns null if neither exists. A rebuilt bean is not stored back
     * into MyApplication.
     */
    public VojsUserInfoBean getVojsUserInfo() {
        if (MyApplication.userInfoBean instanceof VojsUserInfoBean) {
            return (VojsUserInfoBean) MyApplication.userInfoBean;
        } else {
            String userInfo = Utils.obtainData(MyApplication.getApp(), KEY_USER_INFO, null);
            if (!TextUtils.isEmpty(userInfo)) {
                return gson.fromJson(userInfo, VojsUserInfoBean.class);
            }
        }
        return null;
    }

    /**
     * Undoes what getUserInfo set: the in-memory bean, the saved JSON and the four
     * DictionaryValues user fields.
     */
    public void clearVojsUserInfo() {
        MyApplication.userInfoBean = null;
        Utils.saveData(MyApplication.getApp(), KEY_USER_INFO, null);
        DictionaryValues.thirdUserId = null;
        DictionaryValues.thirdUserName = null;
        DictionaryValues.thirdUserHeader = null;
        DictionaryValues.thirdPhone = null;
    }

    /**
     * False when there is no profile or no member info; only a present memberInfo can make it
     * true.
     */
    public boolean isVipUser() {
        boolean isVipUser = false;
        VojsUserInfoBean userInfo = getVojsUserInfo();
        if (userInfo != null) {
            if (userInfo.getMemberInfo() != null) {
                isVipUser = userInfo.getMemberInfo().isVip();
            } else {
                Log.w(TAG, "isVipUser: memberInfo is null");
            }
        }
        return isVipUser;
    }
}

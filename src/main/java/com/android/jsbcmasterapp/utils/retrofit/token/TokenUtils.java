package com.android.jsbcmasterapp.utils.retrofit.token;

import android.content.Context;
import android.text.TextUtils;

import com.android.jsbcmasterapp.application.BaseApplication;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;

import org.json.JSONObject;

import java.util.Observable;
import java.util.Observer;

/**
 * The access token of the API. A visitor gets a guest token (role "guest"); a login gives a
 * passport token (role "passport", see parseToken). Stored in the prefs "data": "token",
 * "refresh_token", "role", "token_expire" (ms, 0 = no expiry), and "uid" for a passport.
 * Only one token request runs at a time: listeners arriving meanwhile wait as observers and are
 * told through update() when it ends.
 */
public class TokenUtils extends Observable {

    public static final String KEY_TOKEN = "token";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    public static final String KEY_ROLE = "role";
    public static final String KEY_TOKEN_EXPIRE = "token_expire";

    private boolean isRequesting;

    private static final class TokenUtilsInstance {
        private static final TokenUtils instance = new TokenUtils();
    }

    public static TokenUtils getInstance() {
        return TokenUtilsInstance.instance;
    }

    private TokenUtils() {
    }

    /**
     * Told when a token request ends (onResult: 0 and the token when it worked), or, for a
     * listener that waited behind a running request, through update().
     */
    public interface OnTokenListener extends Observer {
        void onResult(int errno, String errmsg, Object data);
    }

    /**
     * Calls the listener at once when no check is asked or the stored token is valid; otherwise
     * gets a new token first (reGetToken).
     */
    public void checkExpireAndRequest(Context context, boolean checkIsExpire, OnTokenListener listener) {
        String token = Utils.obtainData(context, KEY_TOKEN, null);
        if (!checkIsExpire || (!TextUtils.isEmpty(token) && !isExpired(context))) {
            if (listener != null) {
                listener.onResult(0, null, token);
            }
            return;
        }
        reGetToken(context, listener);
    }

    private boolean isExpired(Context context) {
        long expire = Utils.obtainLongData(context, KEY_TOKEN_EXPIRE, 0);
        return expire > 0 && System.currentTimeMillis() >= expire;
    }

    /**
     * Gets a new token: with the refresh token when there is one, else a guest token. A failed
     * refresh clears the login and falls back to a guest token.
     */
    public synchronized void reGetToken(final Context context, OnTokenListener listener) {
        if (isRequesting) {
            if (listener != null) {
                addObserver(listener);
            }
            return;
        }
        isRequesting = true;
        final String refreshToken = Utils.obtainData(context, KEY_REFRESH_TOKEN, null);
        if (!TextUtils.isEmpty(refreshToken)) {
            requestRefreshToken(context, refreshToken, listener);
        } else {
            requestGuestToken(context, listener);
        }
    }

    private void requestRefreshToken(final Context context, String refreshToken, final OnTokenListener listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("refreshToken", refreshToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequest.getInstace().requestPostJsonCall(context, Urls.TOKEN_REFRESH, object, false, null, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String error) {
                clearToken(context);
                requestGuestToken(context, listener);
            }

            @Override
            public void onSuccess(int errno, String body) {
                if (errno == -1) {
                    finish(-1, null, null, listener);
                    return;
                }
                String role = Utils.obtainData(context, KEY_ROLE, Configs.ROLE_GUEST);
                int code = saveToken(context, body, role);
                if (code == 0) {
                    finish(0, null, Utils.obtainData(context, KEY_TOKEN, null), listener);
                } else {
                    clearToken(context);
                    requestGuestToken(context, listener);
                }
            }
        });
    }

    private void requestGuestToken(final Context context, final OnTokenListener listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("appId", AppSettingConfig.appID);
            object.put("deviceId", BaseApplication.imei);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequest.getInstace().requestPostJsonCall(context, Urls.TOKEN_GUEST, object, false, null, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String error) {
                finish(errorType, error, null, listener);
            }

            @Override
            public void onSuccess(int errno, String body) {
                if (errno == -1) {
                    finish(-1, null, null, listener);
                    return;
                }
                int code = saveToken(context, body, Configs.ROLE_GUEST);
                finish(code, JsonUtils.validStringIsNull(toJson(body), "message"),
                        code == 0 ? Utils.obtainData(context, KEY_TOKEN, null) : null, listener);
            }
        });
    }

    private synchronized void finish(int code, String message, Object token, OnTokenListener listener) {
        isRequesting = false;
        if (listener != null) {
            listener.onResult(code, message, token);
        }
        setChanged();
        notifyObservers(token);
        deleteObservers();
    }

    /**
     * Stores the token of a login response {code, message, data{token, refreshToken, expiresIn,
     * userId}} as a passport login on platform. Returns 0 when the login worked, else the
     * response's code (-1 when it cannot be read).
     */
    public int parseToken(Context context, String response, int platform) {
        int code = saveToken(context, response, Configs.ROLE_PASSPORT);
        if (code == 0) {
            Utils.saveIntData(context, "platform", platform);
        }
        return code;
    }

    private int saveToken(Context context, String response, String defaultRole) {
        JSONObject object = toJson(response);
        if (object == null) {
            return -1;
        }
        int code = JsonUtils.validIntIsNull(object, "code");
        JSONObject data = object.optJSONObject("data");
        String token = JsonUtils.validStringIsNullNoDecode(data, "token");
        if (code != 200 || TextUtils.isEmpty(token)) {
            return code == 200 ? -1 : code;
        }
        Utils.saveData(context, KEY_TOKEN, token);
        String refreshToken = JsonUtils.validStringIsNullNoDecode(data, "refreshToken");
        if (!TextUtils.isEmpty(refreshToken)) {
            Utils.saveData(context, KEY_REFRESH_TOKEN, refreshToken);
        }
        String role = JsonUtils.validStringIsNull(data, "role");
        Utils.saveData(context, KEY_ROLE, TextUtils.isEmpty(role) ? defaultRole : role);
        long expiresIn = JsonUtils.validLongIsNull(data, "expiresIn");
        Utils.saveLongData(context, KEY_TOKEN_EXPIRE, expiresIn > 0 ? System.currentTimeMillis() + expiresIn * 1000 : 0);
        String userId = JsonUtils.validStringIsNull(data, "userId");
        if (!TextUtils.isEmpty(userId)) {
            Utils.saveData(context, "uid", userId);
        }
        return 0;
    }

    private static JSONObject toJson(String response) {
        try {
            return TextUtils.isEmpty(response) ? null : new JSONObject(response);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Logs out: forgets the token and the user; the next request gets a guest token.
     */
    public void clearToken(Context context) {
        Utils.saveData(context, KEY_TOKEN, "");
        Utils.saveData(context, KEY_REFRESH_TOKEN, "");
        Utils.saveData(context, KEY_ROLE, Configs.ROLE_GUEST);
        Utils.saveLongData(context, KEY_TOKEN_EXPIRE, 0);
        Utils.saveData(context, "uid", "");
    }
}

/*
 * Background service that, on each start, refreshes the signed-in user's data and requests app
 * settings when none are cached. The user-data callback broadcasts the result, starts a second
 * service by class name, then stops this one. Static flags shared by all instances stop a new
 * start from sending a duplicate request while one is outstanding. Each flag is cleared only
 * inside its request callback.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.android.jsbcmasterapp.jsbccore.vojsbase.VojsUserBiz;
import com.android.jsbcmasterapp.jsbccore.vojsbase.bean.VojsUserInfoBean;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.BehaviourUtil;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VojsLoginService extends Service {
    private static final String TAG = "VojsLoginService";

    private static boolean isUserInfoRequesting;
    private static boolean isAppSettingRequesting;

    public VojsLoginService() {

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both requests start on every call. The user-data result ends the service with stopSelf
        // whether or not the settings request has returned.
        refreshUserInfo();
        checkIfAppSettingRequest();

        return super.onStartCommand(intent, flags, startId);
    }

    private void checkIfAppSettingRequest() {
        Log.i(TAG, "checkIfAppSettingRequest: ");
        if (isAppSettingRequesting) {
            return;
        }

        String appSettings = Utils.obtainData(this, "cacheappversiondata", "");
        // Set before the cache test. When cached settings exist, no request runs and nothing
        // clears the flag, so later calls in the same process return at the check above.
        isAppSettingRequesting = true;
        if(TextUtils.isEmpty(appSettings)) {
            //请求一次
            HomBiz.getInstance().appServion(this, getParseStringList(), getParseMap(), (pageNume, message, bean) -> {
                isAppSettingRequesting = false;
                Log.w(TAG, "checkIfAppSettingRequest: request finish");
            });
        }
    }

    /**
     * 获取会员信息
     */
    private void refreshUserInfo() {
        Log.i(TAG, "refreshUserInfo");
        if (isUserInfoRequesting) {
            Log.i(TAG, "refreshUserInfo: is requesting, avoid");
            return;
        }
        isUserInfoRequesting = true;
        VojsUserBiz.get().getUserInfo(getApplicationContext(), new OnHttpRequestListener<VojsUserInfoBean>() {
            @Override
            public void onResult(int code, String message, VojsUserInfoBean bean) {
                // The stored uid overwrites the uid in the response before the bean is broadcast.
                String uid = Utils.obtainData(getApplicationContext(), "uid", "");
                if (bean != null) {
                    BehaviourUtil.collectBehaviour(getApplicationContext(), "", 0, 0L, "", 1, 0, 0, 0);
                    bean.uid = uid;
                }

                // Runs even when bean is null, so on a failed request listeners get a null data
                // extra.
                startService(new Intent().setClassName(getApplicationContext(), "com.vojs.personal.center.service.VOJSLiveLoginService"));
                // Sent with Context.sendBroadcast, so it reaches receivers registered with the
                // system rather than going through LocalBroadcastManager.
                Intent intent = new Intent("com.android.jsbcmasterapp.localbroadcast_synchronous_user_data_action");
                intent.putExtra("data", bean);
                sendBroadcast(intent);

                // Stops the service whichever start caused this request.
                stopSelf();
                isUserInfoRequesting = false;
            }

        });
    }

    /**
     * Maps the memberProductInfo key to a class loaded by name. When that class is absent, the
     * error is only printed and an empty map is passed on.
     */
    private Map<String, Class> getParseMap() {
        Map<String, Class> map = new HashMap<>();
        try {
            map.put("memberProductInfo", Class.forName("com.vojs.member.bean.MemberProductDetailBean"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return map;
    }

    private List<String> getParseStringList() {
        List<String> list = new ArrayList<>();
        list.add("jiFenProductInfo");
        return list;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

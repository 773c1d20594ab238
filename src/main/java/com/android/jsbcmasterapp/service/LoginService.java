/*
 * Refreshes the signed-in user's data on each start and passes it on in a broadcast limited to
 * this package. It fetches the user info. When that returns nothing and no token is saved, it
 * first asks for a new token and broadcasts in that callback; otherwise it broadcasts at once.
 * Either way the broadcast carries the user bean, which may be null, plus the token and refresh
 * token as saved at that moment. The service stops itself after sending.
 */
package com.android.jsbcmasterapp.service;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.me.MeBiz;
import com.android.jsbcmasterapp.model.me.UserInfoBean;
import com.android.jsbcmasterapp.utils.BehaviourUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.retrofit.token.TokenUtils;

import java.util.Observable;

/**
 * 登录相关服务
 */
public class LoginService extends BaseService {

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel("加载中", 1111, LocalService.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        refreshUserInfo();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void refreshUserInfo() {
        MeBiz.getInstance().getUserInfo(getApplicationContext(), new OnHttpRequestListener<UserInfoBean>() {
            @Override
            public void onResult(int code, String message, final UserInfoBean bean) {
                // The saved uid is written into the bean, so receivers find it on the object they
                // get.
                String uid = Utils.obtainData(getApplicationContext(), "uid", "");
                if (null != bean) {
                    //用户埋点
                    BehaviourUtil.collectBehaviour(getApplicationContext(), "", 0, 0, "", 1,
                            0,0,0);
                    bean.uid = uid;
                }
                String token = Utils.obtainData(getApplicationContext(), "token", null);
                Utils.obtainData(getApplicationContext(), "refresh_token", null);
                // A new token is requested only when the user info is missing and no token is
                // saved. A missing bean with a saved token is broadcast as is.
                if (bean == null && TextUtils.isEmpty(token)) {
                    TokenUtils.getInstance().reGetToken(getApplicationContext(), new TokenUtils.OnTokenListener() {
                        @Override
                        public void onResult(int code, String message, Object data) {
                            // Token values are read when the broadcast is built, after the token
                            // request has answered. setPackage keeps the broadcast inside this
                            // app.
                            sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_synchronous_user_data_action")
                                    .setPackage(getPackageName())
                                    .putExtra("data", bean)
                                    .putExtra("token", Utils.obtainData(getApplicationContext(), "token", null))
                                    .putExtra("refreshToken", Utils.obtainData(getApplicationContext(), "refresh_token", null))
                            );
                            stopSelf();
                        }

                        @Override
                        public void update(Observable o, Object arg) {

                        }
                    });
                } else {
                    sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_synchronous_user_data_action")
                            .setPackage(getPackageName())
                            .putExtra("data", bean)
                            .putExtra("token", Utils.obtainData(getApplicationContext(), "token", null))
                            .putExtra("refreshToken", Utils.obtainData(getApplicationContext(), "refresh_token", null))
                    );
                    // On this branch the service ends right after the broadcast is sent.
                    stopSelf();
                }
            }
        });
    }

}

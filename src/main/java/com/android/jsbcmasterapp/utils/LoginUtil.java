/*
 * Provides a lazily created singleton and a static check for whether any network is currently
 * connected.
 */
package com.android.jsbcmasterapp.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

public class LoginUtil {


    public static LoginUtil getInstance() {
        return LoginUtilInstance.instance;
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * guarantees the single instance is created once even under concurrent calls.
     */
    private static final class LoginUtilInstance {
        private static final LoginUtil instance = new LoginUtil();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the instance, which
     * is the first getInstance caller; that thread needs a Looper.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    public void otherLogin(String loginType, final OnLoginListener loginListener) {
    }
    public OnLoginListener loginListener;
    public interface OnLoginListener {
    }

    public static boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();

        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context

                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;

        } else {

            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();


            // Returns true at the first entry in CONNECTED state; a missing manager, a null or
            // empty array, or no connected entry gives false.
            if (networkInfo != null && networkInfo.length > 0) {

                for (int i = 0; i < networkInfo.length; i++) {

                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {

                        return true;
                    }
                }
            }
        }
        return false;
    }

}

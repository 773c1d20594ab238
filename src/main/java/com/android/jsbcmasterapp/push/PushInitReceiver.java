/*
 * On any broadcast, starts JPush with statistics disabled unless push was stopped, then binds the
 * alias to the stored uid when the saved role marks a passport user.
 */
package com.android.jsbcmasterapp.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

public class PushInitReceiver extends BroadcastReceiver {
    public static final String TOKEN_ROLE_GUEST = "guest";
    public static final String TOKEN_ROLE_PASSPORTUSER = "passport";
    public static final String ROLE = "role";
    public static final String UID = "uid";

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!PushUtils.isPushStopped(context)) {
            JPushInterface.init(context);
            JPushInterface.setStatisticsEnable(false);
        }
        if(isLogin(context)) {
            // Sequence 0; the uid comes from the data preferences and is null if it was never
            // saved.
            PushUtils.setUserAlias(context, 0, PushUtils.obtainData(context, UID, null));
        }
    }

    public boolean isLogin(Context context){
        // A missing role defaults to guest, so having no stored role counts as logged out.
        return TOKEN_ROLE_PASSPORTUSER.equals(PushUtils.obtainData(context, ROLE, TOKEN_ROLE_GUEST));
    }

}

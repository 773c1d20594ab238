/*
 * Relays JPush notification broadcasts to the rest of the app. An opened notification is reported
 * and its extras are rebroadcast as a click message; a received one is rebroadcast as a received
 * message. Both rebroadcasts use action names prefixed with the package name and require the
 * package-scoped receiver permission, so only receivers holding that permission get them.
 */
package com.android.jsbcmasterapp.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

public class PushCustomReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null){
            Bundle bundle = intent.getExtras();
            if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())){
                JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                // Clicks are relayed only with non-empty extras, whereas received messages are
                // relayed even when extras are null or empty.
                if(!TextUtils.isEmpty(extras)){
                    dispatchClickMsg(context, extras);
                }
            }
            else if(JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())){
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                dispatchReceivedMsg(context, extras);
            }
        }
    }

    public void dispatchClickMsg(Context context, String action){
        Intent intent = new Intent(context.getPackageName()+".push.dispatchClickMsg");
        // Listeners read the payload from the extra named value; dispatchReceivedMsg uses the same
        // key.
        intent.putExtra("value", action);
        context.sendBroadcast(intent, context.getPackageName()+".receiver");
    }

    public void dispatchReceivedMsg(Context context, String action){
        Intent intent = new Intent(context.getPackageName()+".push.dispatchReceivedMsg");
        intent.putExtra("value", action);
        context.sendBroadcast(intent, context.getPackageName()+".receiver");
    }
}

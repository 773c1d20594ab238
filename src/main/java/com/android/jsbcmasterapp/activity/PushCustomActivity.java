/*
 * Forwards the payload of a tapped push message as a broadcast whose action and required receiver
 * permission are both built from the app's package name.
 */
package com.android.jsbcmasterapp.activity;

import android.content.Intent;

import com.android.jsbcmasterapp.push.PushActivity;

public class PushCustomActivity extends PushActivity {

    @Override
    public void dispatchClickMsg(String msg) {
        //分发收到的点透内容
        this.sendBroadcast(new Intent(getPackageName() + ".push.dispatchClickMsg").putExtra("value", msg), getPackageName() + ".receiver");
    }
}

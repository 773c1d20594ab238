/*
 * Declares a broadcast receiver whose onReceive takes no action for any intent it receives.
 */
package com.android.jsbcmasterapp.portraitshortvideo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PortrailShortVideoBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

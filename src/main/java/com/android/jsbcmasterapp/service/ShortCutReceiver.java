package com.android.jsbcmasterapp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.utils.ToastUtils;

/**
 * Told by the launcher that the shortcut ShortCutUtils.addShortCutAboveN asked for was pinned:
 * tells the user.
 */
public class ShortCutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ToastUtils.toast(context, Res.getStringID("shortcut_added"));
    }
}

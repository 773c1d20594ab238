/*
 * Handles broadcasts whose action is the app's package name plus ".init" by setting the tab
 * layout's custom font from the "lz_syst.ttf" asset when ClassPathUtils.isLZ allows it; a
 * ".startup" action is matched but does nothing.
 */
package com.android.jsbcmasterapp.lichicore.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.androidkun.xtablayout.XTabLayout;

public class LichiCoreBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // For a package "com.example" the matching actions are "com.example.init" and
        // "com.example.startup".
        if((context.getPackageName()+".init").equals(intent.getAction())){
            if (ClassPathUtils.isLZ(context)){
                XTabLayout.setCustomFont(Typeface.createFromAsset(context.getAssets(), "lz_syst.ttf"), 0);
            }
        }else if ((context.getPackageName()+".startup").equals(intent.getAction())){

        }
    }
}

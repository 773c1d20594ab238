package com.android.jsbcmasterapp.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

/**
 * BaseCompatActivity of live/player pages: initAssist() runs once the page is built, and after
 * registerNetChangeReceiver() every change of connectivity calls netChangeResult(). The receiver
 * is removed in onDestroy.
 */
public class BaseLiveActivity extends BaseCompatActivity {

    private BroadcastReceiver netChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAssist();
    }

    /**
     * Hook for pages that build their helper (assist) after the views and data are set up.
     */
    protected void initAssist() {
    }

    public void registerNetChangeReceiver() {
        if (netChangeReceiver != null) {
            return;
        }
        netChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The sticky broadcast delivered on registering is the current state, not a change.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                netChangeResult();
            }
        };
        registerReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Connectivity changed; subclasses read the new state (e.g. NetTools) and react.
     */
    public void netChangeResult() {
    }

    @Override
    protected void onDestroy() {
        if (netChangeReceiver != null) {
            unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
        super.onDestroy();
    }
}

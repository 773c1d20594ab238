package com.android.jsbcmasterapp.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * BaseFragment of live/player pages that follow network changes: after
 * registerNetChangeReceiver(), every change of connectivity calls netChangeResult(). The receiver
 * is removed in onDestroy.
 */
public class BaseLiveFragment extends BaseFragment {

    private BroadcastReceiver netChangeReceiver;
    private Context receiverContext;

    public void registerNetChangeReceiver() {
        if (netChangeReceiver != null || getActivity() == null) {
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
        receiverContext = getActivity().getApplicationContext();
        receiverContext.registerReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Connectivity changed; subclasses read the new state (e.g. NetTools) and react.
     */
    public void netChangeResult() {
    }

    @Override
    public void onDestroy() {
        if (netChangeReceiver != null) {
            receiverContext.unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
        super.onDestroy();
    }
}

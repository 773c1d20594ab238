package com.android.jsbcmasterapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state.
 */
public class NetTools {

    /** No network. */
    private static final int NETWORK_NONE = 0;
    /** Wi-Fi. */
    private static final int NETWORK_WIFI = 1;
    /** Another connected network (ethernet, Bluetooth...). */
    private static final int NETWORK_OTHER = 2;
    /** Mobile data (traffic is charged). */
    private static final int NETWORK_MOBILE = 3;

    private static final NetTools instance = new NetTools();

    public static NetTools getInstance() {
        return instance;
    }

    @SuppressWarnings("deprecation")
    private NetworkInfo activeNetwork(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 0 no network, 1 Wi-Fi, 2 another network, 3 mobile data.
     */
    @SuppressWarnings("deprecation")
    public int getNetworkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            default:
                return NETWORK_OTHER;
        }
    }

    /**
     * True when a network is connected.
     */
    public boolean hasNet(Context context) {
        return getNetworkState(context) != NETWORK_NONE;
    }

    /**
     * True when a network is connected.
     */
    public boolean isNetworkAvailable(Context context) {
        return hasNet(context);
    }
}

// Stand-in for the AMap location SDK (com.amap.api.location). The AMap positioning service is not
// available in this build; the device's own position stands in for it: startLocation takes the
// last known fix of Android's LocationManager and the province, city and district that Android's
// Geocoder finds for it, and reports them to the listener at once. With no fix on the device the
// listener is not called and the app keeps its last stored location.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    private static String apiKey;

    /** Sets the key of the app for the AMap services (kept; there is no service to send it to). */
    public static void setApiKey(String key) {
        apiKey = key;
    }

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix == null) continue;
            Address address = null;
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) address = found.get(0);
            } catch (IOException e) {
                Log.w("AMapLocationClient", "no address for the fix", e);
            }
            listener.onLocationChanged(new AMapLocation(fix, address));
            return;
        }
        Log.i("AMapLocationClient", "no location fix on the device: none is reported");
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
        option = null;
    }
}

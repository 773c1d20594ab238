// Stand-in for the AMap map SDK (com.amap.api.maps): makes marker icons.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    /** The default pin with the given hue (0-360, 0 is red). */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}

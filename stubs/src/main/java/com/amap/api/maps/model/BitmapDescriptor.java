// Stand-in for the AMap map SDK (com.amap.api.maps): a marker icon; here the default pin tinted
// with a hue.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}

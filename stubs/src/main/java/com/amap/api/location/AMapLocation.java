// Stand-in for the AMap location SDK (com.amap.api.location): a position fix with its address.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

import java.util.Objects;

public class AMapLocation extends Location {
    private String province = "";
    private String city = "";
    private String district = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /** A device fix with the address found for it (none: empty names). */
    AMapLocation(Location fix, Address address) {
        super(fix);
        if (address != null) {
            province = Objects.toString(address.getAdminArea(), "");
            city = Objects.toString(address.getLocality(), "");
            district = Objects.toString(address.getSubLocality(), "");
        }
    }

    /** 0: a fix is reported only when the device has one, so none reported here has failed. */
    public int getErrorCode() {
        return 0;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}

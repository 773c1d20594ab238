// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA), which no registry serves. This stand-in
// has no network stack: no device is ever discovered, and no action reaches a device.
// What a device says about itself.
package org.fourthline.cling.model.meta;

public class DeviceDetails {
    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}

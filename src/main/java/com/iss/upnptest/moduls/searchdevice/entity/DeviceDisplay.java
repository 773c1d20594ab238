package com.iss.upnptest.moduls.searchdevice.entity;

import org.fourthline.cling.model.meta.Device;

/**
 * A device as the device list shows it: by its friendly name. Two displays of the same device
 * are equal, so a list finds the row of a device that comes again or leaves.
 */
public class DeviceDisplay {

    private final Device device;

    public DeviceDisplay(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return device.equals(((DeviceDisplay) o).device);
    }

    @Override
    public int hashCode() {
        return device.hashCode();
    }

    @Override
    public String toString() {
        String name = device.getDetails() == null ? null : device.getDetails().getFriendlyName();
        return name == null || name.isEmpty() ? String.valueOf(device.getIdentity()) : name;
    }
}

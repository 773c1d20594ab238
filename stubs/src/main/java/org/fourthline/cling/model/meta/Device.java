// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA), which no registry serves. This stand-in
// has no network stack: no device is ever discovered, and no action reaches a device.
// A UPnP device: its details and its services.
package org.fourthline.cling.model.meta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Device<DI, D, S> {
    private final DI identity;
    private final DeviceDetails details;
    private final List<S> services = new ArrayList<>();

    public Device(DI identity, DeviceDetails details, List<S> services) {
        this.identity = identity;
        this.details = details;
        if (services != null) {
            this.services.addAll(services);
        }
    }

    public DI getIdentity() {
        return identity;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    /** True: this stand-in's devices are built with all their services already known. */
    public boolean isFullyHydrated() {
        return true;
    }

    public List<S> getServices() {
        return Collections.unmodifiableList(services);
    }
}

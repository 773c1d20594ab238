package com.iss.upnptest.upnp;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

/**
 * Registry listener that only needs the device: a device joining or leaving the registry comes
 * to deviceAdded / deviceRemoved.
 */
public abstract class UpnpRegistryListener implements RegistryListener {

    @Override
    public void deviceAdded(Registry registry, Device device) {
        deviceAdded(device);
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
        deviceRemoved(device);
    }

    public abstract void deviceAdded(Device device);

    public abstract void deviceRemoved(Device device);
}

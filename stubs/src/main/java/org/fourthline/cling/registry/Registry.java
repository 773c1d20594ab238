// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA), which no registry serves. This stand-in
// has no network stack: no device is ever discovered, and no action reaches a device.
// The devices known to this process: the local ones added to it and the remote ones found on the
// network (never any here). Listeners hear of each change.
package org.fourthline.cling.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fourthline.cling.model.meta.Device;

public class Registry {
    private final List<Device> localDevices = new CopyOnWriteArrayList<>();
    private final List<Device> remoteDevices = new CopyOnWriteArrayList<>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(RegistryListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public void addDevice(Device device) {
        if (device != null && !localDevices.contains(device)) {
            localDevices.add(device);
            for (RegistryListener l : listeners) {
                l.deviceAdded(this, device);
            }
        }
    }

    public boolean removeDevice(Device device) {
        boolean removed = localDevices.remove(device) | remoteDevices.remove(device);
        if (removed) {
            for (RegistryListener l : listeners) {
                l.deviceRemoved(this, device);
            }
        }
        return removed;
    }

    public void removeAllRemoteDevices() {
        for (Device device : new ArrayList<>(remoteDevices)) {
            removeDevice(device);
        }
    }
}

// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA), which no registry serves. This stand-in
// has no network stack: no device is ever discovered, and no action reaches a device.
// A service of a device, with its actions by name.
package org.fourthline.cling.model.meta;

import java.util.LinkedHashMap;
import java.util.Map;

public class Service<D, S> {
    private final String serviceType;
    private final Map<String, Action<S>> actions = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public Service(String serviceType, String... actionNames) {
        this.serviceType = serviceType;
        for (String name : actionNames) {
            actions.put(name, new Action<>(name, (S) this));
        }
    }

    public String getServiceType() {
        return serviceType;
    }

    /** The action of that name, null if the service has none. */
    public Action<S> getAction(String name) {
        return actions.get(name);
    }
}

// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA), which no registry serves. This stand-in
// has no network stack: no device is ever discovered, and no action reaches a device.
// A named action of a service (e.g. "Pause" of AVTransport).
package org.fourthline.cling.model.meta;

public class Action<S> {
    private final String name;
    private final S service;

    public Action(String name, S service) {
        this.name = name;
        this.service = service;
    }

    public String getName() {
        return name;
    }

    public S getService() {
        return service;
    }
}

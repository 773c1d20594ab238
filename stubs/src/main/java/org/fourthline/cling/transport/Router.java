// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA), which no registry serves. This stand-in
// has no network stack: no device is ever discovered, and no action reaches a device.
// The network layer's on/off switch. With no network stack here, it only keeps the state.
package org.fourthline.cling.transport;

public class Router {
    private boolean enabled = true;

    public synchronized boolean isEnabled() throws RouterException {
        return enabled;
    }

    public synchronized boolean enable() throws RouterException {
        boolean changed = !enabled;
        enabled = true;
        return changed;
    }

    public synchronized boolean disable() throws RouterException {
        boolean changed = enabled;
        enabled = false;
        return changed;
    }
}

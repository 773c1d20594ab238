// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA), which no registry serves. This stand-in
// has no network stack: no device is ever discovered, and no action reaches a device.
// The network layer could not be switched.
package org.fourthline.cling.transport;

public class RouterException extends Exception {
    public RouterException(String s) {
        super(s);
    }

    public RouterException(String s, Throwable cause) {
        super(s, cause);
    }
}

// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA), which no registry serves. This stand-in
// has no network stack: no device is ever discovered, and no action reaches a device.
// A value that does not fit the argument it is given to.
package org.fourthline.cling.model.types;

public class InvalidValueException extends Exception {
    public InvalidValueException(String s) {
        super(s);
    }

    public InvalidValueException(String s, Throwable cause) {
        super(s, cause);
    }
}

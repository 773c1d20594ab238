// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA), which no registry serves. This stand-in
// has no network stack: no device is ever discovered, and no action reaches a device.
// An unsigned 32-bit UPnP value (e.g. InstanceID).
package org.fourthline.cling.model.types;

public class UnsignedIntegerFourBytes {
    public static final long MAX = 4294967295L;

    private final long value;

    public UnsignedIntegerFourBytes(long value) throws NumberFormatException {
        if (value < 0 || value > MAX) {
            throw new NumberFormatException("Value out of range 0.." + MAX + ": " + value);
        }
        this.value = value;
    }

    public UnsignedIntegerFourBytes(String s) throws NumberFormatException {
        this(Long.parseLong(s.trim()));
    }

    public Long getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UnsignedIntegerFourBytes && ((UnsignedIntegerFourBytes) o).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}

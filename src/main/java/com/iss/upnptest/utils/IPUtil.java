package com.iss.upnptest.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The address of this device on the local network, where the media server is reached.
 */
public class IPUtil {

    /**
     * The first IPv4 address of an interface that is up and not the loopback one.
     *
     * @throws SocketException when the interfaces cannot be read or none has such an address
     */
    public static InetAddress getLocalIpAddress(Context context) throws SocketException {
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!ni.isUp() || ni.isLoopback()) {
                continue;
            }
            for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    return address;
                }
            }
        }
        throw new SocketException("No local network address");
    }
}

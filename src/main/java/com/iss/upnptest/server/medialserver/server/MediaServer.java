package com.iss.upnptest.server.medialserver.server;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.Service;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.UUID;

/**
 * The media server of this device: a UPnP device offering a content directory, reached at the
 * given local address and PORT.
 */
public class MediaServer {

    public static final int PORT = 8192;

    private final InetAddress localAddress;
    private final Device device;

    public MediaServer(InetAddress localAddress) {
        this.localAddress = localAddress;
        Service contentDirectory = new Service("urn:schemas-upnp-org:service:ContentDirectory:1",
                "Browse", "GetSystemUpdateID");
        Service connectionManager = new Service("urn:schemas-upnp-org:service:ConnectionManager:1",
                "GetProtocolInfo");
        device = new Device<>(UUID.randomUUID().toString(),
                new DeviceDetails("MediaServer (" + localAddress.getHostAddress() + ")"),
                Arrays.asList(contentDirectory, connectionManager));
    }

    public Device getDevice() {
        return device;
    }

    /** host:port of the server. */
    public String getAddress() {
        return localAddress.getHostAddress() + ":" + PORT;
    }
}

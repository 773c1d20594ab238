package com.iss.upnptest.upnp;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;
import org.fourthline.cling.transport.Router;

/**
 * The UPnP control point of the app: the registry of known devices, its listeners, and the
 * network switch. Devices found on the network join the registry as remote devices.
 */
public class UpnpServiceBiz {

    private final Registry registry = new Registry();
    private final Router router = new Router();

    private UpnpServiceBiz() {
    }

    public static UpnpServiceBiz newInstance() {
        return new UpnpServiceBiz();
    }

    public Router getRouter() {
        return router;
    }

    public void addListener(RegistryListener listener) {
        registry.addListener(listener);
    }

    public void removeListener(RegistryListener listener) {
        registry.removeListener(listener);
    }

    /**
     * A device of this process (e.g. the app's media server); the listeners hear of it.
     */
    public void addDevice(Device device) {
        registry.addDevice(device);
    }

    public void removeAllRemoteDevices() {
        registry.removeAllRemoteDevices();
    }

    /**
     * Asks the network for devices. The app runs no UPnP network stack, so no answer comes and no
     * remote device is added.
     */
    public void search() {
    }
}

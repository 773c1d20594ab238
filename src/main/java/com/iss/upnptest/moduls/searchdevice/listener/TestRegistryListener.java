/*
 * Turns registry device events into messages for an Android Handler. Each added or removed device
 * is wrapped in a DeviceDisplay and posted with what 0 for added and 1 for removed, so the
 * receiving side handles it on the handler's thread. The shutdown callbacks do nothing.
 */
package com.iss.upnptest.moduls.searchdevice.listener;

import android.os.Handler;
import android.os.Message;

import com.iss.upnptest.moduls.searchdevice.entity.DeviceDisplay;
import com.iss.upnptest.upnp.UpnpRegistryListener;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;

public class TestRegistryListener extends UpnpRegistryListener {

    /**
     * Can be null or replaced later through setHandler, and while it is null, device events are
     * dropped.
     */
    private Handler handler;

    public TestRegistryListener(Handler handler) {
        this.handler = handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 出现新设备
     *
     * @param device
     */
    @Override
    public void deviceAdded(Device device) {
        // With no handler, the new device is discarded, not queued for later.
        if (handler == null) {
            return;
        }
        DeviceDisplay deviceDisplay = new DeviceDisplay(device);
        // obtain(handler) takes a pooled Message with its target already set, which sendToTarget
        // relies on.
        Message message = Message.obtain(handler);
        message.what = 0;
        message.obj = deviceDisplay;
        message.sendToTarget();
    }

    /**
     * 设备消失
     *
     * @param device
     */
    @Override
    public void deviceRemoved(Device device) {
        if (handler == null) {
            return;
        }
        Message message = Message.obtain(handler);
        message.what = 1;
        // A new DeviceDisplay is built here, not the instance sent when the device was added.
        message.obj = new DeviceDisplay(device);
        message.sendToTarget();
    }

    /**
     * Nothing is released on shutdown, and the handler reference is kept.
     */
    @Override
    public void afterShutdown() {

    }

    @Override
    public void beforeShutdown(Registry registry) {

    }
}

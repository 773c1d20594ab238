package com.iss.upnptest.moduls.avtransport.bll;

import android.os.Handler;
import android.util.Log;

import com.iss.upnptest.moduls.avtransport.entity.AVTransportInfo;
import com.iss.upnptest.moduls.avtransport.entity.RenderingControlInfo;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;

import java.util.Map;

/**
 * Event subscriptions to one renderer: each RenderingControl event goes to the handler as 100 with
 * a RenderingControlInfo, each AVTransport event as 101 with an AVTransportInfo.
 */
public class MediaEventBiz {

    private static final String TAG = "MediaEventBiz";

    private final Device device;
    private final Handler handler;
    private boolean renderingEvent;
    private boolean avTransportEvent;

    public MediaEventBiz(Device device, Handler handler) {
        this.device = device;
        this.handler = handler;
    }

    public void addRenderingEvent() {
        renderingEvent = subscribe("RenderingControl");
    }

    public void addAVTransportEvent() {
        avTransportEvent = subscribe("AVTransport");
    }

    public void removeRenderingEvent() {
        renderingEvent = false;
    }

    public void removeAVTransportEvent() {
        avTransportEvent = false;
    }

    /**
     * The values of one event of the service, delivered while subscribed.
     */
    void onEvent(String serviceType, Map<String, String> values) {
        if (renderingEvent && serviceType.contains("RenderingControl")) {
            handler.obtainMessage(100, new RenderingControlInfo(values)).sendToTarget();
        } else if (avTransportEvent && serviceType.contains("AVTransport")) {
            handler.obtainMessage(101, new AVTransportInfo(values)).sendToTarget();
        }
    }

    /**
     * Subscribes to the service's events; false when it cannot. The app runs no UPnP network
     * stack, so no subscription is made.
     */
    private boolean subscribe(String serviceType) {
        for (Object o : device.getServices()) {
            if (((Service) o).getServiceType().contains(serviceType)) {
                Log.w(TAG, "not subscribed, no UPnP network: " + serviceType);
            }
        }
        return false;
    }
}

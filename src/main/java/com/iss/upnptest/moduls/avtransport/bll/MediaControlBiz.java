/*
 * Wraps one renderer's AVTransport and RenderingControl services, which the constructor finds by
 * service type, and builds action calls on them. action() looks up the named action, makes a
 * callback that forwards any CurrentVolume output as message 12, and sets InstanceID. Callers then
 * add inputs through set() and pass the callback to execute(). execute() only logs and returns
 * false and never calls received. As a result, getPositionInfo returns null, and no volume or stop
 * message reaches the handler through it.
 */
package com.iss.upnptest.moduls.avtransport.bll;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.iss.upnptest.moduls.avtransport.callback.avtransport.Stop;
import com.iss.upnptest.upnp.UpnpActionCallback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.support.model.PositionInfo;

/**
 * Playback control of one renderer (a TV): its AVTransport and RenderingControl services. Replies
 * go to the handler: 12 volume (arg2), 14 stopped, 15 playing, 16 paused.
 */
public class MediaControlBiz {

    private static final String TAG = "MediaControlBiz";

    public Service serviceAVT;
    public Service serviceRC;
    private final Handler handler;
    private final UnsignedIntegerFourBytes instanceId;

    public MediaControlBiz(Device device, Handler handler, long instanceId) {
        this.handler = handler;
        this.instanceId = new UnsignedIntegerFourBytes(instanceId);
        // If several services match, the last one wins. A device with neither service leaves both
        // fields null, and every method then returns without doing anything.
        for (Object o : device.getServices()) {
            Service service = (Service) o;
            if (service.getServiceType().contains("AVTransport")) {
                serviceAVT = service;
            } else if (service.getServiceType().contains("RenderingControl")) {
                serviceRC = service;
            }
        }
    }

    /**
     * Gives the renderer the address to play (SetAVTransportURI) and its title (metadata).
     */
    public void setPlayUri(Context context, String title, String uri) {
        UpnpActionCallback callback = action(serviceAVT, "SetAVTransportURI");
        if (callback != null) {
            set(callback, "CurrentURI", uri);
            set(callback, "CurrentURIMetaData", title == null ? "" : title);
            execute(callback);
        }
    }

    public void stop() {
        if (serviceAVT == null) {
            return;
        }
        // Stop is built from the instance id and service directly rather than through action(), so
        // it does not get the CurrentVolume forwarding.
        execute(new Stop(instanceId, serviceAVT) {
            @Override
            public void onSuccess(String message) {
                handler.sendEmptyMessage(14);
            }
        });
    }

    public void setVolume(int volume) {
        UpnpActionCallback callback = action(serviceRC, "SetVolume");
        if (callback != null) {
            set(callback, "Channel", "Master");
            set(callback, "DesiredVolume", volume);
            execute(callback);
        }
    }

    public void getVolume() {
        UpnpActionCallback callback = action(serviceRC, "GetVolume");
        if (callback != null) {
            set(callback, "Channel", "Master");
            execute(callback);
        }
    }

    /**
     * The renderer's current position, null when it gave none.
     */
    public PositionInfo getPositionInfo() {
        UpnpActionCallback callback = action(serviceAVT, "GetPositionInfo");
        // execute runs only when the action exists. The output map is read only after execute
        // reports that the call was sent.
        if (callback == null || !execute(callback)) {
            return null;
        }
        java.util.Map<String, Object> out = callback.getActionInvocation().getOutputMap();
        // String.valueOf turns a missing output into the text "null" rather than passing null.
        return new PositionInfo(String.valueOf(out.get("TrackDuration")), String.valueOf(out.get("RelTime")));
    }

    private UpnpActionCallback action(Service service, String name) {
        if (service == null || service.getAction(name) == null) {
            return null;
        }
        // Every callback made here, not only GetVolume, forwards a CurrentVolume output. parseInt
        // throws NumberFormatException when the value is not an integer.
        UpnpActionCallback callback = new UpnpActionCallback(new ActionInvocation<>(service.getAction(name))) {
            @Override
            public void received(ActionInvocation actionInvocation, java.util.Map<String, Object> map) {
                if (map.containsKey("CurrentVolume")) {
                    // Sets arg1 to 0 and arg2 to the volume. For example, CurrentVolume "35" gives
                    // message 12 with arg2 35.
                    handler.obtainMessage(12, 0, Integer.parseInt(String.valueOf(map.get("CurrentVolume")))).sendToTarget();
                }
            }
        };
        set(callback, "InstanceID", instanceId);
        return callback;
    }

    private void set(UpnpActionCallback callback, String name, Object value) {
        try {
            // A failed input is only logged, so the call goes on being built without that value
            // instead of stopping.
            callback.setInput(name, value);
        } catch (Exception e) {
            Log.e(TAG, name, e);
        }
    }

    /**
     * Sends the action to the renderer; false when it could not be sent. The app runs no UPnP
     * network stack, so nothing is sent.
     */
    private boolean execute(UpnpActionCallback callback) {
        Log.w(TAG, "not sent, no UPnP network: " + callback.getActionInvocation().getAction());
        return false;
    }
}

/*
 * Wraps a service's Stop action as an UpnpActionCallback. The constructor sets the InstanceID
 * input, and received turns a successful reply into a single onSuccess call that subclasses
 * supply.
 */
package com.iss.upnptest.moduls.avtransport.callback.avtransport;

import com.iss.upnptest.upnp.UpnpActionCallback;
import com.iss.upnptest.utils.LogUtil;

import java.util.Map;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.InvalidValueException;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

/**
 * 停止
 */
public abstract class Stop extends UpnpActionCallback {

    private static String TAG = "Stop";

    public Stop(UnsignedIntegerFourBytes instanceId, Service service) {
        // Stop is resolved by action name on the given service, so that service must declare it.
        super(new ActionInvocation<>(service.getAction("Stop")));
        try {
            setInput("InstanceID", instanceId);
        } catch (InvalidValueException ex) {
            // An InstanceID the argument rejects is logged, not rethrown, so the callback object
            // is still created.
            LogUtil.e(TAG, ex);
        }
    }

    @Override
    public void received(ActionInvocation actionInvocation, Map<String, Object> map) {
        // The returned map is not read, and every success yields the same message.
        onSuccess("Stop ic_player_play successful");
    }

    /**
     * 停止成功
     *
     * @param message
     */
    public abstract void onSuccess(String message);
}

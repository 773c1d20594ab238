package com.iss.upnptest.upnp;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.types.InvalidValueException;

import java.util.Map;

/**
 * One action call to a device (Pause, Stop, ...): the invocation with its input values, and
 * received, which is given the output values of the device's reply.
 */
public abstract class UpnpActionCallback {

    protected final ActionInvocation actionInvocation;

    protected UpnpActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public ActionInvocation getActionInvocation() {
        return actionInvocation;
    }

    @SuppressWarnings("unchecked")
    public void setInput(String argumentName, Object value) throws InvalidValueException {
        if (actionInvocation.getAction() == null) {
            throw new InvalidValueException("The service has no such action");
        }
        actionInvocation.setInput(argumentName, value);
    }

    /**
     * The device answered: output values by argument name.
     */
    public abstract void received(ActionInvocation actionInvocation, Map<String, Object> map);
}

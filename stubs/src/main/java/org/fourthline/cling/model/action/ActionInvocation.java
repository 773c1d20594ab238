// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA), which no registry serves. This stand-in
// has no network stack: no device is ever discovered, and no action reaches a device.
// One call of an action: the input values set for it, and the output values of its reply.
package org.fourthline.cling.model.action;

import java.util.LinkedHashMap;
import java.util.Map;

import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.types.InvalidValueException;

public class ActionInvocation<S> {
    private final Action<S> action;
    private final Map<String, Object> input = new LinkedHashMap<>();
    private final Map<String, Object> output = new LinkedHashMap<>();

    public ActionInvocation(Action<S> action) {
        this.action = action;
    }

    public Action<S> getAction() {
        return action;
    }

    public void setInput(String argumentName, Object value) throws InvalidValueException {
        if (argumentName == null || argumentName.isEmpty()) {
            throw new InvalidValueException("No argument name");
        }
        input.put(argumentName, value);
    }

    public Map<String, Object> getOutputMap() {
        return output;
    }
}

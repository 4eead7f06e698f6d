// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): one SOAP action on a service: its
// input arguments and, once answered, its output arguments.
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Service;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActionInvocation {
    private final Service service;
    private final String actionName;
    private final Map<String, String> input = new LinkedHashMap<>();
    private final Map<String, String> output = new LinkedHashMap<>();

    public ActionInvocation(Service service, String actionName) {
        this.service = service;
        this.actionName = actionName;
    }

    public Service getService() {
        return service;
    }

    public String getActionName() {
        return actionName;
    }

    public ActionInvocation setInput(String name, Object value) {
        input.put(name, String.valueOf(value));
        return this;
    }

    public Map<String, String> getInput() {
        return input;
    }

    public Map<String, String> getOutputMap() {
        return output;
    }

    public String getOutput(String name) {
        return output.get(name);
    }
}

// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): an event
// subscription: its service and the last values of the service's evented state variables.
package org.fourthline.cling.model.gena;

import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.state.StateVariableValue;

import java.util.Map;

public abstract class GENASubscription {
    protected final Service service;

    protected GENASubscription(Service service) {
        this.service = service;
    }

    public Service getService() {
        return service;
    }

    public abstract Map<String, StateVariableValue> getCurrentValues();
}

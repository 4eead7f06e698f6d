// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): the Pause action of a renderer's
// AVTransport service. success does nothing more; subclasses add what they need.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class Pause extends ActionCallback {

    public Pause(Service service) {
        super(new ActionInvocation(service, "Pause").setInput("InstanceID", 0));
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}

// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): the Stop action of a renderer's
// AVTransport service. success does nothing more; subclasses add what they need.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class Stop extends ActionCallback {

    public Stop(Service service) {
        super(new ActionInvocation(service, "Stop").setInput("InstanceID", 0));
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}

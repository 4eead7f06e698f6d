// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): the Seek action of a renderer's
// AVTransport service. success does nothing more; subclasses add what they need.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class Seek extends ActionCallback {

    public Seek(Service service, String relativeTimeTarget) {
        super(new ActionInvocation(service, "Seek").setInput("InstanceID", 0).setInput("Unit", "REL_TIME").setInput("Target", relativeTimeTarget));
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}

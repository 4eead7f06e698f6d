// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): the SetAVTransportURI action of a renderer's
// AVTransport service. success does nothing more; subclasses add what they need.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class SetAVTransportURI extends ActionCallback {

    public SetAVTransportURI(Service service, String uri, String metadata) {
        super(new ActionInvocation(service, "SetAVTransportURI").setInput("InstanceID", 0).setInput("CurrentURI", uri).setInput("CurrentURIMetaData", metadata == null ? "" : metadata));
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}

// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): the GetTransportInfo action of a
// renderer's AVTransport service; the answer goes to received.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportState;

public abstract class GetTransportInfo extends ActionCallback {

    public GetTransportInfo(Service service) {
        super(new ActionInvocation(service, "GetTransportInfo").setInput("InstanceID", 0));
    }

    @Override
    public void success(ActionInvocation invocation) {
        received(invocation, new TransportInfo(TransportState.valueOrCustomOf(invocation.getOutput("CurrentTransportState")),
                invocation.getOutput("CurrentTransportStatus"), invocation.getOutput("CurrentSpeed")));
    }

    public abstract void received(ActionInvocation invocation, TransportInfo transportInfo);
}

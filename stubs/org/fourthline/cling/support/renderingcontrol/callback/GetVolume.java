// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): the GetVolume action of a
// renderer's RenderingControl service; the volume goes to received.
package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class GetVolume extends ActionCallback {

    public GetVolume(Service service) {
        super(new ActionInvocation(service, "GetVolume").setInput("InstanceID", 0).setInput("Channel", "Master"));
    }

    @Override
    public void success(ActionInvocation invocation) {
        int volume;
        try {
            volume = Integer.parseInt(String.valueOf(invocation.getOutput("CurrentVolume")).trim());
        } catch (NumberFormatException e) {
            volume = 0;
        }
        received(invocation, volume);
    }

    public abstract void received(ActionInvocation invocation, int currentVolume);
}

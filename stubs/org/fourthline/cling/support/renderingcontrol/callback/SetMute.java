// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): the SetMute action of a renderer's
// RenderingControl service. success does nothing more; subclasses add what they need.
package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class SetMute extends ActionCallback {

    public SetMute(Service service, boolean desiredMute) {
        super(new ActionInvocation(service, "SetMute").setInput("InstanceID", 0).setInput("Channel", "Master").setInput("DesiredMute", desiredMute ? 1 : 0));
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}

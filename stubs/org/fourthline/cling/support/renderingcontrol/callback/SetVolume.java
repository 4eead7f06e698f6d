// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): the SetVolume action of a renderer's
// RenderingControl service. success does nothing more; subclasses add what they need.
package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class SetVolume extends ActionCallback {

    public SetVolume(Service service, long newVolume) {
        super(new ActionInvocation(service, "SetVolume").setInput("InstanceID", 0).setInput("Channel", "Master").setInput("DesiredVolume", newVolume));
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}

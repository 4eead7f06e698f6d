// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): the configuration, registry and control point together.
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface UpnpService {
    UpnpServiceConfiguration getConfiguration();

    Registry getRegistry();

    ControlPoint getControlPoint();

    void shutdown();
}

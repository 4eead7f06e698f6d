// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): hears devices come and go.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

public interface RegistryListener {
    void deviceAdded(Registry registry, Device device);

    void deviceRemoved(Registry registry, Device device);
}

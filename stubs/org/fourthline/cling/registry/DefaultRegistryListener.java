// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): a listener that ignores what it does not override.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

public class DefaultRegistryListener implements RegistryListener {

    @Override
    public void deviceAdded(Registry registry, Device device) {
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
    }
}

// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): the devices
// found so far, by unique device name; listeners hear additions and removals.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.types.DeviceType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Registry {
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public void addDevice(Device device) {
        Device old;
        synchronized (devices) {
            old = devices.put(device.getUdn(), device);
        }
        if (old == null) {
            for (RegistryListener l : listeners) l.deviceAdded(this, device);
        }
    }

    public boolean removeDevice(Device device) {
        Device old;
        synchronized (devices) {
            old = devices.remove(device.getUdn());
        }
        if (old != null) {
            for (RegistryListener l : listeners) l.deviceRemoved(this, old);
        }
        return old != null;
    }

    public void removeAllRemoteDevices() {
        for (Device d : getDevices()) {
            removeDevice(d);
        }
    }

    public Collection<Device> getDevices() {
        synchronized (devices) {
            return new ArrayList<>(devices.values());
        }
    }

    public Collection<Device> getDevices(DeviceType type) {
        List<Device> out = new ArrayList<>();
        for (Device d : getDevices()) {
            if (d.getType() != null && d.getType().implementsVersion(type)) out.add(d);
        }
        return out;
    }

    public Device getDevice(String udn) {
        synchronized (devices) {
            return devices.get(udn);
        }
    }
}

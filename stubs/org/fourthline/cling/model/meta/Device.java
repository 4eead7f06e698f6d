// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): a device found on the network: its
// unique device name, type, details and services.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Device {
    private final String udn;
    private final DeviceType type;
    private final DeviceDetails details;
    private final List<Service> services;

    public Device(String udn, DeviceType type, DeviceDetails details, List<Service> services) {
        this.udn = udn;
        this.type = type;
        this.details = details;
        this.services = new ArrayList<>(services);
        for (Service s : this.services) {
            s.device = this;
        }
    }

    public String getUdn() {
        return udn;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public List<Service> getServices() {
        return Collections.unmodifiableList(services);
    }

    /** The device's service of this type, or null. */
    public Service findService(ServiceType serviceType) {
        for (Service s : services) {
            if (s.getServiceType().implementsVersion(serviceType)) {
                return s;
            }
        }
        return null;
    }

    public String getDisplayString() {
        return details == null ? udn : details.getFriendlyName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && udn.equals(((Device) o).udn);
    }

    @Override
    public int hashCode() {
        return udn.hashCode();
    }

    @Override
    public String toString() {
        return "(Device) " + udn + " " + getDisplayString();
    }
}

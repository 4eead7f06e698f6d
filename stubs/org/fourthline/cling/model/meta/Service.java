// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): one service of a device and the URL
// that takes its SOAP actions.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

import java.net.URL;

public class Service {
    private final ServiceType serviceType;
    private final String serviceId;
    private final URL controlURL;
    Device device;

    public Service(ServiceType serviceType, String serviceId, URL controlURL) {
        this.serviceType = serviceType;
        this.serviceId = serviceId;
        this.controlURL = controlURL;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public URL getControlURL() {
        return controlURL;
    }

    public Device getDevice() {
        return device;
    }

    @Override
    public String toString() {
        return "(Service) " + serviceType + " at " + controlURL;
    }
}

// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): what a device says about itself.
package org.fourthline.cling.model.meta;

public class DeviceDetails {
    private final String friendlyName;
    private final String manufacturer;
    private final ModelDetails modelDetails;

    public DeviceDetails(String friendlyName, String manufacturer, ModelDetails modelDetails) {
        this.friendlyName = friendlyName;
        this.manufacturer = manufacturer;
        this.modelDetails = modelDetails;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public ModelDetails getModelDetails() {
        return modelDetails;
    }
}

// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): the model of a device.
package org.fourthline.cling.model.meta;

public class ModelDetails {
    private final String modelName;
    private final String modelNumber;

    public ModelDetails(String modelName, String modelNumber) {
        this.modelName = modelName;
        this.modelNumber = modelNumber;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelNumber() {
        return modelNumber;
    }
}

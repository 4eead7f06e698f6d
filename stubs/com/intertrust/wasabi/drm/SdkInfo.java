// Stand-in for the Intertrust Wasabi (Marlin) DRM SDK, a closed native engine that no registry serves.
package com.intertrust.wasabi.drm;

public class SdkInfo {
    private static final SdkInfo INSTANCE = new SdkInfo();

    public static SdkInfo get() {
        return INSTANCE;
    }

    public String getVersion() {
        return "0-standin";
    }
}

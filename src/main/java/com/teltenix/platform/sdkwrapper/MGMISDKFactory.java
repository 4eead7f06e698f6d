package com.teltenix.platform.sdkwrapper;

import java.util.Locale;

/**
 * The ad SDK's own facts for its reports: its version and the country the device is set to.
 */
public class MGMISDKFactory {

    public static final String SDK_VERSION = "5.2.0";
    private static final MGMISDKFactory INSTANCE = new MGMISDKFactory();

    public static MGMISDKFactory getInstance() {
        return INSTANCE;
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }
}

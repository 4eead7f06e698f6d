package com.cyvenor.data.aphone.core.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/**
 * The device and SDK values that every analytics event carries.
 */
public final class BigDataVersionProvider {

    /** Version of the analytics protocol. */
    public static final String SDK_VERSION = "1.0.0";

    private BigDataVersionProvider() {
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** "0" for a release build. */
    public static String getIsDebug() {
        return "0";
    }

    public static String getCpuType() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /** Whether the screen is in landscape (the player full screen). */
    public static boolean isFull(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}

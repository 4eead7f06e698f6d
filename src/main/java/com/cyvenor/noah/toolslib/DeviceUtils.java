package com.cyvenor.noah.toolslib;

import android.os.Build;

/**
 * Devices that need the status bar set up again once the activity is created: on Android 5.x the
 * system UI flags set before the window's decor exists do not stay.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static boolean isSpecialDevice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}

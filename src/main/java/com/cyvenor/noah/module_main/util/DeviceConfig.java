package com.cyvenor.noah.module_main.util;

import android.content.res.Configuration;
import android.os.Build;

import com.rallerel.imgo.BaseApplication;

/**
 * What the device offers the pages: a see-through status bar to draw under, and night mode.
 */
public final class DeviceConfig {

    private DeviceConfig() {
    }

    /** A see-through status bar needs Android 5.0 or later. */
    public static boolean isImmersiveSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** The pages draw under the status bar wherever the device can. */
    public static boolean isImmersiveEnabled() {
        return isImmersiveSupported();
    }

    public static boolean isNightMode() {
        int mode = BaseApplication.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}

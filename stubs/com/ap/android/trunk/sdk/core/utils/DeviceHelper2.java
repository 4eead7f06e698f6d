package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.os.Build;

/** Stand-in for the com.ap ad SDK's device helper (the SDK's core is not bundled): device facts and the channel that APCore.init stored. */
public class DeviceHelper2 {

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    public static String getChannelId(Context context) {
        return new PrefsUtils(context).getString("channelID", null);
    }
}

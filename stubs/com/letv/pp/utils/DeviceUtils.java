// Stand-in for the LeCloud CDE SDK's DeviceUtils (com.letv.pp.utils, not served): the device's model
// and Android version; its IMEI is not readable by apps on this Android version (null).
package com.letv.pp.utils;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {

    public static String getIMEI(Context context) {
        return null;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}

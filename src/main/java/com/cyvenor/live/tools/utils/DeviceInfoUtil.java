package com.cyvenor.live.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Surface;

import com.cyvenor.live.tools.toolkit.utils.AppUtils;
import com.cyvenor.live.tools.toolkit.utils.DeviceUtils;

/**
 * Device and carrier facts sent with the live module's requests and reports.
 */
public class DeviceInfoUtil {

    public static String getVersionName(Context context) {
        return AppUtils.getAppVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return AppUtils.getAppVersionCode(context);
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getAndroidDeviceId(context);
    }

    public static String getDevice() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOSType() {
        return "android";
    }

    /**
     * The client kind the live servers know this app by.
     */
    public static String getEndType() {
        return "mgtvapp";
    }

    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    private static TelephonyManager telephony(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getOperators(Context context) {
        TelephonyManager tm = telephony(context);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getSimOperatorInfo(Context context) {
        TelephonyManager tm = telephony(context);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    /**
     * Phone number and IMSI need a permission the app does not ask for: both are "".
     */
    public static String getPhoneNumber(Context context) {
        return "";
    }

    public static String getImsi(Context context) {
        return "";
    }

    public static String getMacAddress(Context context) {
        return DeviceUtils.getDeviceMacAddress(context);
    }

    /**
     * The screen's rotation in degrees (0, 90, 180, 270).
     */
    public static int getDisplayRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}

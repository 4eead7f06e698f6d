package com.cyvenor.live.tools.toolkit.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import com.cyvenor.live.tools.common.AppInfoManager;

/**
 * Device facts for request and report parameters.
 */
public class DeviceUtils {

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDevice() {
        return Build.MODEL;
    }

    public static String getAndroidDeviceId(Context context) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The Android id of the app's device (AppInfoManager holds the application).
     */
    public static String getDeviceId() {
        return getAndroidDeviceId(AppInfoManager.getInstance().getApp());
    }

    public static String getDeviceId(Context context) {
        return getAndroidDeviceId(context);
    }

    /**
     * Android no longer hands apps the MAC address; the system's fixed answer stands for it.
     */
    public static String getDeviceMacAddress(Context context) {
        return "02:00:00:00:00:00";
    }

    public static String getMacAddress(Context context) {
        return getDeviceMacAddress(context);
    }

    /**
     * The IMEI needs a permission the app does not hold: "".
     */
    public static String getImei(Context context) {
        return "";
    }

    public static boolean isSimulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk");
    }

    /**
     * Whether this is the international build (its package name ends in ".inter").
     */
    public static boolean isInterVersion(Context context) {
        return context != null && context.getPackageName().endsWith(".inter");
    }
}

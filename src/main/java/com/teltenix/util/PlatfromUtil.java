package com.teltenix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.rallerel.imgo.util.AppBaseInfoUtil;

/**
 * The device facts that the ad SDK's CDN and error reports carry.
 */
public final class PlatfromUtil {

    private PlatfromUtil() {
    }

    /** Android no longer gives apps the MAC address; reports carry an empty value. */
    public static String getMacAddress() {
        return "";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getUuid() {
        return AppBaseInfoUtil.getUUId();
    }

    public static String getVersionName(Context context) {
        return AppBaseInfoUtil.getVersionName();
    }

    /** 1 on Wi-Fi, 2 on a mobile network, 0 without a connection. */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return 0;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}

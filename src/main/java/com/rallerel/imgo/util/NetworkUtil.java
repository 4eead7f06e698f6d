package com.rallerel.imgo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.rallerel.imgo.BaseApplication;

/**
 * The state of the active network, read from the system at each call.
 */
public class NetworkUtil {

    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_WIFI = 1;

    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTED = 1;

    /** The report codes of getNetwork(): none, wifi, mobile. */
    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;

    private static NetworkInfo activeInfo() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkActive() {
        return isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isAvailable() {
        return isNetworkAvailable();
    }

    public static boolean isWifiActive() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifi() {
        return isWifiActive();
    }

    public static boolean isWifiConnected() {
        return isWifiActive();
    }

    public static boolean isMobileNetworkActive() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileNetwork() {
        return isMobileNetworkActive();
    }

    public static boolean isMobile() {
        return isMobileNetworkActive();
    }

    public static boolean isMobileConnected() {
        return isMobileNetworkActive();
    }

    /** A mobile connection through the carrier's WAP gateway (3gwap/uniwap). */
    public static boolean isUnicomWap() {
        NetworkInfo info = activeInfo();
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        String extra = info.getExtraInfo();
        return extra != null && (extra.equalsIgnoreCase("3gwap") || extra.equalsIgnoreCase("uniwap"));
    }

    /** TYPE_WIFI, TYPE_MOBILE or TYPE_UNKNOWN (also when offline). */
    public static int getNetworkTypeCode() {
        if (isWifiActive()) {
            return TYPE_WIFI;
        }
        return isMobileNetworkActive() ? TYPE_MOBILE : TYPE_UNKNOWN;
    }

    /** The report code of the network: 0 none, 1 wifi, 2 mobile. */
    public static int getNetwork() {
        if (isWifiActive()) {
            return NET_WIFI;
        }
        return isMobileNetworkActive() ? NET_MOBILE : NET_NONE;
    }

    /** "WIFI", "2G", "3G", "4G", "5G", "mobile" or "none" (callers compare with "WIFI" and "4G"). */
    public static String getNetworkType() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "mobile";
            default:
                return "3G";
        }
    }

    public static String getNetworkName() {
        return getNetworkType();
    }

    public static String getNetworkTypeName() {
        return getNetworkType();
    }

    public static boolean b() {
        return isMobileNetworkActive();
    }

    public static boolean c() {
        return isWifiActive();
    }

    public static boolean f() {
        return isNetworkAvailable();
    }

    public static String g() {
        return getNetworkType();
    }
}

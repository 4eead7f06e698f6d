package com.sollalix.zhuishushenqi.util;

import com.common.lib.util.AppUtil;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.sollalix.zhuishushenqi.ZSPlugin;

/**
 * The device fields of the plug-in's reports, read from the host app (AppBaseInfoUtil). The phone's ids
 * are read again by load(), once the phone-state permission has been answered.
 */
public class DeviceInfo {
    private static String imei;
    private static String androidId;
    private static String mac;

    /** Reads the phone's ids again. */
    public static void load() {
        imei = AppBaseInfoUtil.getImei();
        androidId = AppBaseInfoUtil.getAndroidId();
        mac = AppBaseInfoUtil.getMacAddress();
    }

    public static String getOsVersion() {
        return AppBaseInfoUtil.getOsVersion();
    }

    public static String getManufacturer() {
        return AppBaseInfoUtil.getMf();
    }

    public static String getModel() {
        return AppBaseInfoUtil.getModel();
    }

    public static String getMac() {
        if (mac == null) {
            load();
        }
        return mac;
    }

    public static String getImei() {
        if (imei == null) {
            load();
        }
        return imei;
    }

    public static String getAndroidId() {
        if (androidId == null) {
            load();
        }
        return androidId;
    }

    /** 0 offline, 1 Wi-Fi, 2 mobile. */
    public static int getNetworkType() {
        return AppUtil.getNetworkType(ZSPlugin.getApp());
    }
}

package com.rallerel.imgo.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.rallerel.imgo.BaseApplication;

/**
 * The device and user facts as the player and live modules ask for them; the values are those of
 * {@link AppBaseInfoUtil}.
 */
public class DeviceUtil {

    private static final long LARGE_BUFFER_MEMORY = 3L * 1024 * 1024 * 1024;

    public static String getDeviceId() {
        return AppBaseInfoUtil.getDeviceId();
    }

    public static String getDid() {
        return AppBaseInfoUtil.getDeviceId();
    }

    public static String s() {
        return getDeviceId();
    }

    public static String getUid() {
        return AppBaseInfoUtil.getUUId();
    }

    public static String getUuid() {
        return AppBaseInfoUtil.getUUId();
    }

    public static String getTicket() {
        return AppBaseInfoUtil.getTicket();
    }

    public static String j() {
        return getTicket();
    }

    /** The login token of the user (the ticket). */
    public static String getToken() {
        return AppBaseInfoUtil.getTicket();
    }

    public static String getVersionName() {
        return AppBaseInfoUtil.getVersionName();
    }

    public static String getAppVersion() {
        return AppBaseInfoUtil.getVersionNameByTablet();
    }

    public static String getOsVersion() {
        return AppBaseInfoUtil.getOsVersionWithAphone();
    }

    public static String getSrc() {
        return AppBaseInfoUtil.getSrcForReport();
    }

    public static String getSource() {
        return AppBaseInfoUtil.getSrcForReport();
    }

    public static String getModel() {
        return AppBaseInfoUtil.getModel();
    }

    public static String getPhoneModel() {
        return AppBaseInfoUtil.getModel();
    }

    public static String x() {
        return getPhoneModel();
    }

    public static String getManufacturer() {
        return AppBaseInfoUtil.getMf();
    }

    public static String getMacAddress() {
        return AppBaseInfoUtil.getMacAddress();
    }

    public static String l() {
        return getMacAddress();
    }

    public static boolean isIntelDevice() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("x86")) {
                return true;
            }
        }
        return false;
    }

    /** The tablet (HD) version of the app. */
    public static boolean isHdVersion() {
        return AppBaseInfoUtil.isTabletDevice();
    }

    private static long totalMemory() {
        Context context = BaseApplication.getContext();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0L;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /** A device with 3 GB of memory or more, which can hold a larger play buffer. */
    public static boolean isLargeBufferDevice() {
        return totalMemory() >= LARGE_BUFFER_MEMORY;
    }

    /** A display that refreshes faster than 60 Hz. */
    public static boolean isHighRefreshDevice() {
        Context context = BaseApplication.getContext();
        WindowManager wm = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm == null ? null : wm.getDefaultDisplay();
        return display != null && display.getRefreshRate() > 61f;
    }

    /** 0 for a low-end device (under 2 GB of memory), 1 otherwise. */
    public static int getDeviceLevel() {
        return totalMemory() < 2L * 1024 * 1024 * 1024 ? 0 : 1;
    }
}

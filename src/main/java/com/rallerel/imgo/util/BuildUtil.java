package com.rallerel.imgo.util;

import android.content.pm.ApplicationInfo;

import com.rallerel.imgo.BaseApplication;

/**
 * Build and device facts as the web and short-video modules ask for them (values of
 * {@link AppBaseInfoUtil}); debug means a debuggable build or the "debug" channel.
 */
public class BuildUtil {

    public static boolean isDebug() {
        return (BaseApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugMode() {
        return isDebug() || "debug".equals(getChannel());
    }

    /** "debug" for a debuggable build, else "release". */
    public static String getBuildType() {
        return isDebug() ? "debug" : "release";
    }

    public static String getChannel() {
        return AppBaseInfoUtil.getChannel();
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

    public static String getDevice() {
        return AppBaseInfoUtil.getModel();
    }

    public static String getDeviceId() {
        return AppBaseInfoUtil.getDeviceId();
    }

    public static String getUserAgent() {
        return AppBaseInfoUtil.getWebViewUA();
    }

    public static boolean isAppInstalled(String packageName) {
        return AppBaseInfoUtil.isAppInstalled(packageName);
    }
}

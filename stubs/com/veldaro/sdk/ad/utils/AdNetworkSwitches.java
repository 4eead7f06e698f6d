package com.veldaro.sdk.ad.utils;

import android.content.Context;

import com.veldaro.sdk.core.utils.PermissionUtils;

/**
 * Stand-in for the veldaro ad SDK's ad-network checks (the SDK is not bundled): none of the
 * networks' SDKs is bundled with the app, so each answers no; isAvailable asks whether a class is
 * on the class path.
 */
public class AdNetworkSwitches {

    public static boolean isAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionUtils.checkPermissions(context, permissions).length == 0;
    }

    public static boolean isXiaomiAvailable(Context context) {
        return false;
    }

    public static boolean isZkAvailable() {
        return false;
    }

    public static boolean isToutiaoAvailable() {
        return false;
    }

    public static boolean isGdtAvailable() {
        return false;
    }

    public static boolean isInmobiAvailable() {
        return false;
    }

    public static boolean isVungleAvailable() {
        return false;
    }

    public static boolean isUnityAvailable() {
        return false;
    }

    public static boolean isTcashAvailable() {
        return false;
    }

    public static boolean isVivoAvailable() {
        return false;
    }

    public static boolean isOppoAvailable() {
        return false;
    }

    public static boolean isMeizuAvailable() {
        return false;
    }

    public static boolean isAdmobAvailable() {
        return false;
    }

    public static boolean is4399Available() {
        return false;
    }

    public static boolean isBaiduAvailable() {
        return false;
    }
}

package com.rallerel.media.player.helper;

import android.os.Build;

public class BuildHelper {

    public static boolean isApi14_IceCreamSandwichOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isApi16_JellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isApi21_LollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean supportARMv7a() {
        return hasAbi("armeabi-v7a") || hasAbi("arm64-v8a");
    }

    public static boolean supportX86() {
        return hasAbi("x86") || hasAbi("x86_64");
    }

    private static boolean hasAbi(String abi) {
        String[] abis = isApi21_LollipopOrLater() ? Build.SUPPORTED_ABIS : null;
        if (abis != null) {
            for (String a : abis) {
                if (abi.equals(a)) {
                    return true;
                }
            }
        }
        return abi.equals(Build.CPU_ABI);
    }
}

package com.renvivel.mgutil;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels (portrait: width the short side), kept after init for the ad
 * SDK's layouts.
 */
public final class DeviceUtil {

    public static int screenWidth;
    public static int screenHeight;
    /** The short side of the screen. */
    public static int screenSize;

    private DeviceUtil() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        screenSize = screenWidth;
    }

    /** True while the screen is in landscape. */
    public static boolean getScreenTag(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A tablet-sized screen (smallest width 600dp or more). */
    public static boolean isBigDevice(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}

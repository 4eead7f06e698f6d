package com.cyvenor.live.tools.toolkit.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Screen size helpers.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** The screen's height in pixels. */
    public static int getScreentHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Whether the user lets the screen turn with the device (auto-rotate on). */
    public static boolean isRotationOn(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }
}

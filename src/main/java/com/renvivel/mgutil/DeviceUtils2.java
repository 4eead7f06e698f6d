package com.renvivel.mgutil;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen measures of the device for the ad SDK: the real size of the display, its sides by
 * orientation, and the device's user agent.
 */
public final class DeviceUtils2 {

    private DeviceUtils2() {
    }

    public static Point getScreenRealSize(Context context) {
        Point point = new Point();
        if (context == null) {
            return point;
        }
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            manager.getDefaultDisplay().getRealSize(point);
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            point.set(metrics.widthPixels, metrics.heightPixels);
        }
        return point;
    }

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getPortraitWidth(Context context) {
        Point size = getScreenRealSize(context);
        return Math.min(size.x, size.y);
    }

    public static int getLandscapeWidth(Context context) {
        Point size = getScreenRealSize(context);
        return Math.max(size.x, size.y);
    }

    /** The part of the long side that the window does not cover (cut-outs, navigation bar). */
    public static int getFullScreenOffset(Context context) {
        return Math.max(0, getLandscapeWidth(context) - Math.max(getScreenWidth(context), getScreenHeight(context)));
    }

    public static boolean isSystemRotationLocked(Context context) {
        return context != null && Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
    }

    public static String getUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;
    }
}

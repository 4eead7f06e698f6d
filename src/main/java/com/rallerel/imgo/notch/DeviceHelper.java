package com.rallerel.imgo.notch;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * The device's maker, model and system version, as the screens that work around a maker's
 * quirks ask for them.
 */
public final class DeviceHelper {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    private DeviceHelper() {
    }

    /** Android 5.1 and older (the versions "4.4" and "5.1.1" that the render filter names). */
    public static boolean isLowVersion() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isHuawei() {
        return isBrand("huawei") || isBrand("honor");
    }

    /** Huawei's foldable Mate X (models TAH-AN00 and TAH-N29 …). */
    public static boolean isHuaweiMateX() {
        return isHuawei() && Build.MODEL != null && Build.MODEL.toUpperCase().startsWith("TAH-");
    }

    public static boolean isOppo() {
        return isBrand("oppo");
    }

    public static boolean isSamsung() {
        return isBrand("samsung");
    }

    public static boolean isXiaomi() {
        return isBrand("xiaomi") || isBrand("redmi");
    }

    public static boolean isMIUIV11() {
        return "V11".equals(getSystemProperty(KEY_MIUI_VERSION_NAME));
    }

    public static boolean isMix3() {
        return isXiaomi() && Build.MODEL != null && Build.MODEL.replace(" ", "").equalsIgnoreCase("MIMIX3");
    }

    private static boolean isBrand(String name) {
        return name.equalsIgnoreCase(Build.BRAND) || name.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** A system property such as ro.miui.ui.version.name, or null where it can't be read. */
    private static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null || value.length() == 0 ? null : value;
        } catch (Exception e) {
            return null;
        }
    }
}

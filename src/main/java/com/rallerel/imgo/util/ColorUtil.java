package com.rallerel.imgo.util;

/**
 * Colors sent as text (see {@link ColorUtils}).
 */
public class ColorUtil {

    public static int parseColor(String color, int defaultColor) {
        return ColorUtils.parseColor(color, defaultColor);
    }

    public static boolean isValidColor(String color) {
        return ColorUtils.isValidColor(color);
    }

    public static boolean isColor(String color) {
        return ColorUtils.isValidColor(color);
    }
}

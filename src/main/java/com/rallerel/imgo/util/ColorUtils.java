package com.rallerel.imgo.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colors that the server sends as text ("#RRGGBB", "#AARRGGBB" or a color name).
 */
public class ColorUtils {

    public static boolean isValidColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        try {
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** The color, or the default when the text is not one. */
    public static int parseColor(String color, int defaultColor) {
        return isValidColor(color) ? Color.parseColor(color) : defaultColor;
    }

    public static int getColorFromName(String color, int defaultColor) {
        return parseColor(color, defaultColor);
    }
}

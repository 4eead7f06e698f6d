/*
 * Turns a color string into an ARGB int, or returns a given default if the string can't be read as
 * a color. parseColor first strips all whitespace, then looks the string up, ignoring case, in a
 * table of color names. If the name isn't there, it checks the string with isColor, removes any
 * "#" or "0x" prefix, widens 3- or 4-digit short forms to 6 or 8 digits, and hands the result to
 * Color.parseColor.
 */
package com.rallerel.imgo.util;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MgtvColor {
    private static final String COLOR_START_PREFIX = "#";
    /**
     * The pattern is anchored to the start of the string, so only a leading "#", "0x" or "0X" is
     * taken as a prefix.
     */
    private static final String COLOR_ALL_REGEX = "^(" + COLOR_START_PREFIX + "|0[xX])";
    private static final Pattern COLOR_ALL_REGEX_PATTERN = Pattern.compile(COLOR_ALL_REGEX);
    /**
     * Checks only that the characters are hex digits; the callers check the length.
     */
    private static final String COLOR_CHAR_VALUE_REGEX = "^[0-9A-Fa-f]*$";
    private static final Pattern COLOR_CHAR_VALUE_REGEX__PATTERN = Pattern.compile(COLOR_CHAR_VALUE_REGEX);
    private static final String COLOR_SPACE_REGEX = "\\s";
    /**
     * @return 返回{@link Color#parseColor(String)} 能识别的内容，否则返回{@param defColor}。
     */
    @ColorInt
    public static int parseColor(@Nullable String colorString, @ColorInt int defColor) {
        int color = defColor;
        if (!TextUtils.isEmpty(colorString)) {
            // All whitespace is removed, not just the ends, so " # ff 00 00 " becomes "#ff0000".
            colorString = colorString.replaceAll(COLOR_SPACE_REGEX, "");
            if (isCustomColor(colorString)) {
                // The map keys are lowercase and lookups use Locale.US, so "Red" and "RED" both
                // give 0xFFFF0000.
                Integer existColor = CUSTOM_COLOR_NAME_MAP.get(colorString.toLowerCase(Locale.US));
                if (existColor != null) {
                    color = existColor;
                }
            } else if (isColor(colorString)) {
                // After the prefix is removed, one "#" is added back, so "0xFF0000", "#ff0000" and
                // "ff0000" all reach Color.parseColor as "#FF0000" or "#ff0000". Eight digits are
                // read as AARRGGBB.
                colorString = colorString.replaceAll(COLOR_ALL_REGEX, "");
                colorString = COLOR_START_PREFIX + switchSimpleColor(colorString);
                try {
                    color = Color.parseColor(colorString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return color;
    }

    private static boolean isCustomColor(@NonNull String colorString) {
        return CUSTOM_COLOR_NAME_MAP.get(colorString.toLowerCase(Locale.US)) != null;
    }

    /**
     * The prefix is optional: "f80" and "#f80" both pass, but "#" or "0x" alone returns false
     * because nothing is left after it.
     */
    public static boolean isColor(@Nullable String colorString) {
        boolean isColor = false;
        if (!TextUtils.isEmpty(colorString)) {
            colorString = colorString.replaceAll(COLOR_SPACE_REGEX, "");
            Matcher matcher = COLOR_ALL_REGEX_PATTERN.matcher(colorString);
            if (matcher.find()) {
                String startPrefix = matcher.group();
                if (TextUtils.isEmpty(startPrefix) || startPrefix.length() == colorString.length()) {
                    return isColor;
                }
                // 截掉格式前缀后再进行校验
                colorString = colorString.substring(startPrefix.length());
            }
            isColor = isColorValue(colorString) || isSimpleColorValue(colorString);
        }
        return isColor;
    }

    private static boolean isColorValue(@Nullable String values) {
        boolean match = false;
        if(!TextUtils.isEmpty(values)) {
            if(values.length() == 6 || values.length() == 8) {
                match = COLOR_CHAR_VALUE_REGEX__PATTERN.matcher(values).matches();
            }

        }
        return match;
    }

    private static boolean isSimpleColorValue(String values){
        boolean match = false;
        if(!TextUtils.isEmpty(values)) {
            if (values.length() == 3 || values.length() == 4) {
                match = COLOR_CHAR_VALUE_REGEX__PATTERN.matcher(values).matches();
            }
        }
        return match;
    }

    /**
     * Repeats each digit in place. For "f80" (size 3), the insert points are 1, 3 and 5, giving
     * "ff", "ff88" and then "ff8800". A 4-digit input becomes 8 digits the same way. Other lengths
     * come back unchanged.
     */
    private static String switchSimpleColor(String simpleColor){
        StringBuilder sb = new StringBuilder(simpleColor);
        if(isSimpleColorValue(simpleColor)){
            int size = simpleColor.length();
            for(int i = 0; i < simpleColor.length(); i++){
                sb.insert(sb.length() + i - size + 1, simpleColor.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * The values are opaque ARGB colors. Several pairs share a value, such as grey and gray, lime
     * and green, and aqua and cyan.
     */
    private static final HashMap<String, Integer> CUSTOM_COLOR_NAME_MAP = new HashMap<>();
    static {
        CUSTOM_COLOR_NAME_MAP.put("black", 0xFF000000);
        CUSTOM_COLOR_NAME_MAP.put("darkgray", 0xFF444444);
        CUSTOM_COLOR_NAME_MAP.put("gray", 0xFF888888);
        CUSTOM_COLOR_NAME_MAP.put("lightgray", 0xFFCCCCCC);
        CUSTOM_COLOR_NAME_MAP.put("white", 0xFFFFFFFF);
        CUSTOM_COLOR_NAME_MAP.put("red", 0xFFFF0000);
        CUSTOM_COLOR_NAME_MAP.put("green", 0xFF00FF00);
        CUSTOM_COLOR_NAME_MAP.put("blue", 0xFF0000FF);
        CUSTOM_COLOR_NAME_MAP.put("yellow", 0xFFFFFF00);
        CUSTOM_COLOR_NAME_MAP.put("cyan", 0xFF00FFFF);
        CUSTOM_COLOR_NAME_MAP.put("magenta", 0xFFFF00FF);
        CUSTOM_COLOR_NAME_MAP.put("darkgrey", 0xFF444444);
        CUSTOM_COLOR_NAME_MAP.put("grey", 0xFF888888);
        CUSTOM_COLOR_NAME_MAP.put("lightgrey", 0xFFCCCCCC);
        CUSTOM_COLOR_NAME_MAP.put("lime", 0xFF00FF00);
        CUSTOM_COLOR_NAME_MAP.put("maroon", 0xFF800000);
        CUSTOM_COLOR_NAME_MAP.put("navy", 0xFF000080);
        CUSTOM_COLOR_NAME_MAP.put("olive", 0xFF808000);
        CUSTOM_COLOR_NAME_MAP.put("purple", 0xFF800080);
        CUSTOM_COLOR_NAME_MAP.put("silver", 0xFFC0C0C0);
        CUSTOM_COLOR_NAME_MAP.put("teal", 0xFF008080);
        CUSTOM_COLOR_NAME_MAP.put("aqua", 0xFF00FFFF);
        CUSTOM_COLOR_NAME_MAP.put("fuchsia", 0xFFFF00FF);
    }
}

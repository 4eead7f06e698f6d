package com.veldaro.sdk.core.utils;

import java.util.Map;

/** Stand-in for the veldaro ad SDK's map helper (the SDK's core is not bundled): a missing key gives null or 0. */
public class MapUtils {

    public static String getString(Map<String, Object> map, String key) {
        Object value = map == null || key == null ? null : map.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static int getInt(Map<String, Object> map, String key) {
        Object value = map == null || key == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

package com.cyvenor.noah.toolslib;

/**
 * Texts of the short-video screens that are never null (see {@link CommonUtils}).
 */
public final class ResUtil {

    private ResUtil() {
    }

    public static String safeString(String text) {
        return CommonUtils.safeString(text);
    }

    public static String asString(CharSequence text) {
        return CommonUtils.asString(text);
    }

    public static String getString(int resId, Object... args) {
        return CommonUtils.getString(resId, args);
    }

    /** A user id as the server compares it: no blanks around it, never null. */
    public static String formatUuid(String uuid) {
        return CommonUtils.normalize(uuid);
    }
}

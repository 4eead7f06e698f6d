package com.cyvenor.data.aphone.core.util;

/**
 * Text helpers of the analytics beans.
 */
public final class StringUtil2 {

    private StringUtil2() {
    }

    /** The text itself, or the empty literal "" when it is null or empty. */
    public static String isNull(String text) {
        return text == null || text.length() == 0 ? "" : text;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}

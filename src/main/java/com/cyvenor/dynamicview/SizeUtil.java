package com.cyvenor.dynamicview;

/**
 * Sizes in dynamic (DSL) styles are strings such as "150" or "12.5dp": the leading number counts.
 */
public final class SizeUtil {

    private SizeUtil() {
    }

    /** The leading number of a size string; 0 when there is none. */
    public static float parseFloat(String value) {
        if (value == null) {
            return 0;
        }
        String text = value.trim();
        int end = 0;
        while (end < text.length() && ("0123456789.-+".indexOf(text.charAt(end)) >= 0)) {
            end++;
        }
        try {
            return end == 0 ? 0 : Float.parseFloat(text.substring(0, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

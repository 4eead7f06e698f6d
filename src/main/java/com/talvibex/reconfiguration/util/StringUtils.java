package com.talvibex.reconfiguration.util;

import android.text.TextUtils;

/**
 * Text helpers of the game hall's lists.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The part of text before the first separator ("2026-12-01 10:00" and " " give "2026-12-01");
     * the whole text when there is none, and "" for no text.
     */
    public static String subStringForOne(String text, String separator) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        int index = TextUtils.isEmpty(separator) ? -1 : text.indexOf(separator);
        return index < 0 ? text : text.substring(0, index);
    }
}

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

    /** An amount in fen as yuan with two decimals (1250 gives "12.50"). */
    public static String convertFenToYuanWith2Decimal(int fen) {
        return String.format(java.util.Locale.US, "%d.%02d", fen / 100, Math.abs(fen % 100));
    }
}

package com.cyvenor.noah.module_main.util;

import android.text.TextUtils;

/**
 * The lines of a film's head: "category · title", the play and update tips, and the detail line.
 */
public final class FilmTextUtil {
    private static final String SEPARATOR = " · ";

    private FilmTextUtil() {
    }

    public static String buildTitle(String cate, String title) {
        return join(cate, title);
    }

    public static String buildTips(String playTips, String updateTips) {
        return join(playTips, updateTips);
    }

    public static String buildInfo(String detail) {
        return detail == null ? "" : detail.trim();
    }

    private static String join(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second == null ? "" : second;
        }
        return TextUtils.isEmpty(second) ? first : first + SEPARATOR + second;
    }
}

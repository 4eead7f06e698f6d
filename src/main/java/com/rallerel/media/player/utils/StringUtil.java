package com.rallerel.media.player.utils;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** "Mi 10 Pro" becomes "Mi10Pro"; null becomes "". */
    public static String removeSpace(String s) {
        return s == null ? "" : s.replaceAll("\\s", "");
    }

    /** True when the text looks like an HTML page (an error page instead of the expected data). */
    public static boolean isHtml(String s) {
        if (s == null) {
            return false;
        }
        String head = s.trim().toLowerCase();
        return head.startsWith("<!doctype html") || head.startsWith("<html");
    }
}

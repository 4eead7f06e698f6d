package com.rallerel.imgo.util;

import android.text.TextUtils;

/**
 * Builds the lines of the player's work-flow log (see {@link StringUtils#combineMsg} and
 * {@link StringUtils#combineCallbackMsg}).
 */
public class LogMessageUtil {

    /** "step->detail,detail". */
    public static String join(String... parts) {
        return StringUtils.combineCallbackMsg(parts);
    }

    public static String a(String... parts) {
        return join(parts);
    }

    /** "part,part,part". */
    public static String format(String... parts) {
        return StringUtils.combineMsg(parts);
    }

    public static String b(String... parts) {
        return format(parts);
    }

    public static String formatDetail(String[] parts) {
        return format(parts);
    }

    public static String formatStep(String[] parts) {
        return format(parts);
    }

    public static String buildLogMessage(String[] parts) {
        return format(parts);
    }

    public static String buildLogMessageSimple(String[] parts) {
        return format(parts);
    }

    /** "[tag]part,part". */
    public static String formatWithTag(String tag, String... parts) {
        return "[" + tag + "]" + format(parts);
    }

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    /** A link into the app itself (see StringUtils.isMGSchemaType). */
    public static boolean n(String url) {
        return StringUtils.isMGSchemaType(url);
    }

    public static String toStringSafe(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    public static String extractCdnIp(String url) {
        return StringUtil.extractIp(url);
    }

    public static String j(String url) {
        return extractCdnIp(url);
    }
}

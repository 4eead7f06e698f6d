package com.cyvenor.noah.toolslib;

import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;

/**
 * Small helpers of the short-video screens: texts that are never null, counts made short, the
 * app's strings and colours.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** A count as shown under a video: below 10000 as it is, above in tens of thousands ("1.2w"). */
    public static String formatNumber(String number) {
        long value;
        try {
            value = Long.parseLong(safeString(number).trim());
        } catch (NumberFormatException e) {
            return safeString(number);
        }
        if (value < 10000) {
            return String.valueOf(value);
        }
        long tenths = value / 1000;
        return tenths % 10 == 0 ? (tenths / 10) + "w" : (tenths / 10) + "." + (tenths % 10) + "w";
    }

    public static String formatCount(String number) {
        return formatNumber(number);
    }

    public static String getString(int resId, Object... args) {
        return BaseApplication.getContext().getString(resId, args);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.getContext(), resId);
    }

    public static String safeString(String text) {
        return text == null ? "" : text;
    }

    public static String safeText(String text) {
        return safeString(text);
    }

    public static String asString(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    public static String charSequenceToString(CharSequence text) {
        return asString(text);
    }

    /** A text with no surrounding blanks, never null. */
    public static String normalize(String text) {
        return safeString(text).trim();
    }

    public static String normalizeText(String text) {
        return normalize(text);
    }

    /** A link as received (possibly url-encoded), made ready to open. */
    public static String parseUrl(String url) {
        String value = normalize(url);
        return value.contains("%3A") || value.contains("%2F") ? Uri.decode(value) : value;
    }

    public static String parseDest(String dest) {
        return parseUrl(dest);
    }

    public static String getThreadName(String tag) {
        return TextUtils.isEmpty(tag) ? "noah" : "noah-" + tag;
    }
}

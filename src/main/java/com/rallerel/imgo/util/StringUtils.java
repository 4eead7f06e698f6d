package com.rallerel.imgo.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * String helpers of the app: log message forms, schema and URL checks, safe conversions, text
 * measuring.
 */
public class StringUtils {

    /** Joins the parts of a log message (see log.utils.StringUtils). */
    public static String combineMsg(String... msg) {
        return com.rallerel.imgo.log.utils.StringUtils.combineMsg(msg);
    }

    /** Joins the parts of a callback's log message (see log.utils.StringUtils). */
    public static String combineCallbackMsg(String... msg) {
        return com.rallerel.imgo.log.utils.StringUtils.combineCallbackMsg(msg);
    }

    /** "Class.method(arg,arg)", the form that the work-flow log names a step by. */
    public static String getMethodFingerprint(String className, String method, String... args) {
        StringBuilder sb = new StringBuilder();
        sb.append(className).append('.').append(method).append('(');
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(args[i]);
            }
        }
        return sb.append(')').toString();
    }

    public static String concat(String[] parts) {
        return join(parts);
    }

    public static String join(String[] parts) {
        if (parts == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p != null) {
                sb.append(p);
            }
        }
        return sb.toString();
    }

    public static int StringToInt(String text) {
        return com.rallerel.imgo.log.utils.StringUtils.StringToInt(text);
    }

    public static String getSubString(String source, String startKey, String endKey) {
        return com.rallerel.imgo.proxy.utils.StringUtils.getSubString(source, startKey, endKey);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullorEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean equalsNull(String s) {
        return isNullorEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String nullStrToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String getStringNonNull(String s) {
        return nullStrToEmpty(s);
    }

    /** The app's own deep links: imgotv:// and mglive://. */
    public static boolean isMGSchemaType(String url) {
        return url != null && (url.startsWith("imgotv://") || url.startsWith("mglive://"));
    }

    /** A link to another app: not web, file, script or the app's own scheme. */
    public static boolean isCustomSchema(String url) {
        return !TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")
                && !url.startsWith("file://") && !url.startsWith("javascript:") && !isMGSchemaType(url);
    }

    /** An URL whose path ends in ".apk". */
    public static boolean isApkSuffixUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.US).endsWith(".apk");
    }

    /** The host of an URL, "" when it has none. */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** "mm:ss", or "h:mm:ss" from an hour on, for a time in milliseconds. */
    public static String stringForTime(int timeMs) {
        int totalSeconds = Math.max(0, timeMs / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static float measureTextWidth(Paint paint, String text) {
        return paint == null || text == null ? 0f : paint.measureText(text);
    }

    public static float measureTextHeight(Paint paint) {
        if (paint == null) {
            return 0f;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /** The text cut to the width with "…" at the end when it is wider. */
    public static String ellipsizeText(Paint paint, String text, float maxWidth) {
        if (paint == null || text == null || paint.measureText(text) <= maxWidth) {
            return text;
        }
        String ellipsis = "…";
        int end = text.length();
        while (end > 0 && paint.measureText(text, 0, end) + paint.measureText(ellipsis) > maxWidth) {
            end--;
        }
        return text.substring(0, end) + ellipsis;
    }

    /** A phone number with its middle four digits hidden: 138****5678. */
    public static String getDisplayPhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        int start = phone.length() - 8;
        return phone.substring(0, start) + "****" + phone.substring(start + 4);
    }

    public static String wrapperHtmlFontColorTag(String color, String text) {
        return "<font color=\"" + color + "\">" + text + "</font>";
    }

    public static String wrapperHtmlUnderlineTag(String text) {
        return "<u>" + text + "</u>";
    }
}

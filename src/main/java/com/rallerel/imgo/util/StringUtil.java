package com.rallerel.imgo.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers of the player modules: log lines, lenient number parsing, URL parts.
 */
public class StringUtil {

    private static final Pattern IP = Pattern.compile("\\b(\\d{1,3}(?:\\.\\d{1,3}){3})\\b");

    /** The parts of a log line joined with ", " (see StringUtils.combineMsg). */
    public static String join(String... parts) {
        return StringUtils.combineMsg(parts);
    }

    public static String concat(String[] parts) {
        return join(parts);
    }

    public static String buildLog(String[] parts) {
        return join(parts);
    }

    public static String formatLog(String[] parts) {
        return join(parts);
    }

    public static String concatLog(String[] parts) {
        return join(parts);
    }

    /** A step of a callback: "step->detail,detail" (see StringUtils.combineCallbackMsg). */
    public static String buildLogDetail(String... parts) {
        return StringUtils.combineCallbackMsg(parts);
    }

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static int parseInt(String s) {
        return NumericUtil.parseInt(s, 0);
    }

    public static int toInt(String s) {
        return NumericUtil.parseInt(s, 0);
    }

    public static int parseNumber(String s) {
        return NumericUtil.parseInt(s, 0);
    }

    public static int toIntOrDefault(String s, int defaultValue) {
        return NumericUtil.parseInt(s, defaultValue);
    }

    public static int a(String s) {
        return NumericUtil.parseInt(s, 0);
    }

    public static int a(String s, int defaultValue) {
        return NumericUtil.parseInt(s, defaultValue);
    }

    /** The text of a value, "" for null. */
    public static String valueOf(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    public static String toText(Object o) {
        return valueOf(o);
    }

    /** The text with its line breaks and surrounding blanks removed. */
    public static String normalize(String s) {
        return s == null ? "" : s.replace("\r", "").replace("\n", " ").trim();
    }

    /** The operator of a code such as "1"/"2"/"3" (mobile, unicom, telecom); 0 when not one. */
    public static int getOperatorCode(String code) {
        int operator = NumericUtil.parseInt(code, 0);
        return operator >= 1 && operator <= 3 ? operator : 0;
    }

    /** A link into the app itself (imgotv://, mglive://). */
    public static boolean isAppSchema(String url) {
        return StringUtils.isMGSchemaType(url);
    }

    public static String getHost(String url) {
        return StringUtils.getHost(url);
    }

    /** The first IPv4 address in the text (the CDN node of an URL), else the URL's host. */
    public static String extractIp(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Matcher m = IP.matcher(url);
        if (m.find()) {
            return m.group(1);
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}

package com.renvivel.mgutil;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import java.util.UUID;

/**
 * String and url helpers of the ad SDK: the ad's bid on tracking urls, the parts of a click's
 * url list ("url1|url2"), mini program and download urls, colours from the ad's data.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    public static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }

    /** Adds the ad's bid to a tracking url. */
    public static String appendBid(String url, String bid) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(bid)) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? '?' : '&') + "bid=" + encode(bid);
    }

    public static String buildUrl(String url, String bid) {
        return appendBid(url, bid);
    }

    /** The urls of a click, separated by '|'; null for an empty one. */
    public static String[] splitUrls(String url) {
        return TextUtils.isEmpty(url) ? null : url.split("\\|");
    }

    public static boolean isMiniProgramUrl(String url) {
        return url != null && url.startsWith("MiniProgram://");
    }

    public static boolean isDownloadUrl(String url) {
        if (url == null) {
            return false;
        }
        int query = url.indexOf('?');
        return (query < 0 ? url : url.substring(0, query)).toLowerCase().endsWith(".apk");
    }

    /** An app's own scheme (not a web page). */
    public static boolean isSchemeUrl(String url) {
        return !TextUtils.isEmpty(url) && url.contains("://") && !url.startsWith("http://")
                && !url.startsWith("https://") && !isMiniProgramUrl(url);
    }

    public static boolean isImageUrl(String url) {
        return hasSuffix(url, ".png", ".jpg", ".jpeg", ".gif", ".webp", ".bmp");
    }

    public static boolean isVideoUrl(String url) {
        return hasSuffix(url, ".mp4", ".m3u8", ".flv", ".ts", ".3gp", ".webm");
    }

    private static boolean hasSuffix(String url, String... suffixes) {
        if (url == null) {
            return false;
        }
        int query = url.indexOf('?');
        String path = (query < 0 ? url : url.substring(0, query)).toLowerCase();
        for (String suffix : suffixes) {
            if (path.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAnimatedImage(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.endsWith(".gif") || lower.endsWith(".webp");
    }

    /** The text between start and end (to the end of s when end is missing); "" without start. */
    public static String getSubString(String s, String start, String end) {
        if (s == null || start == null) {
            return "";
        }
        int from = s.indexOf(start);
        if (from < 0) {
            return "";
        }
        from += start.length();
        int to = end == null ? -1 : s.indexOf(end, from);
        return to < 0 ? s.substring(from) : s.substring(from, to);
    }

    /** The text after start, up to the next '&'. */
    public static String getSubStringAfter(String s, String start) {
        return getSubString(s, start, "&");
    }

    /** A url with its blanks trimmed and a scheme, http by default. */
    public static String formatUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        return trimmed.isEmpty() || trimmed.contains("://") ? trimmed : "http://" + trimmed;
    }

    public static String createUuid() {
        return UUID.randomUUID().toString();
    }

    /** At most max characters, with "..." where the text was cut. */
    public static String truncate(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, Math.max(0, max)) + "...";
    }

    public static String limitLength(String text, int max) {
        return truncate(text, max);
    }

    public static int parseColor(String color) {
        return parseColor(color, null);
    }

    /** The colour of "#rrggbb" or "#aarrggbb"; fallback, or transparent, for a bad one. */
    public static int parseColor(String color, String fallback) {
        try {
            return Color.parseColor(color.trim());
        } catch (RuntimeException e) {
            if (fallback != null && !fallback.equals(color)) {
                return parseColor(fallback, null);
            }
            return Color.TRANSPARENT;
        }
    }

    /** The event name that a click's position report carries. */
    public static String getClickPosEvent() {
        return "click_pos";
    }
}

package com.rallerel.media.player.utils;

import android.net.Uri;

public class UrlUtil {

    /** "http", "https", "file" ...; "" when the url has no scheme. */
    public static String getProtocol(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        return scheme == null ? "" : scheme.toLowerCase();
    }

    public static String getHostName(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** The last path segment without the query, e.g. "seg1.ts". */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /** A file on this device: a path or a file:// url. */
    public static boolean isLocal(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        String protocol = getProtocol(url);
        return protocol.length() == 0 || "file".equals(protocol);
    }

    /** The url's path ends with suffix (case ignored), e.g. ".m3u8". */
    public static boolean isSuffixUrl(String url, String suffix) {
        if (url == null || suffix == null) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase().endsWith(suffix.toLowerCase());
    }
}

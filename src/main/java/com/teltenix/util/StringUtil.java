package com.teltenix.util;

import android.net.Uri;

/**
 * String helpers of the ad SDK's reports.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** The value encoded for a url's query; "" for null. */
    public static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }

    /** A url's host and its path with the query: {host, path}; {} for an empty one. */
    public static String[] urlSplit(String url) {
        if (url == null || url.isEmpty()) {
            return new String[0];
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return new String[]{url};
        }
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        if (uri.getEncodedQuery() != null) {
            path += "?" + uri.getEncodedQuery();
        }
        return new String[]{host, path};
    }
}

package com.rallerel.imgo.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Building and reading the query of URLs.
 */
public class UrlUtil {

    /** Appends the parameters to the URL's query (after "?" or "&"), each value URL-encoded. */
    public static String addParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        int hash = url.indexOf('#');
        String fragment = hash >= 0 ? url.substring(hash) : "";
        StringBuilder sb = new StringBuilder(hash >= 0 ? url.substring(0, hash) : url);
        boolean hasQuery = sb.indexOf("?") >= 0;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() == null) {
                continue;
            }
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(encode(e.getValue() == null ? "" : e.getValue()));
        }
        return sb.append(fragment).toString();
    }

    public static String appendParams(String url, Map<String, String> params) {
        return addParams(url, params);
    }

    public static String addParam(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key)) {
            return url;
        }
        java.util.LinkedHashMap<String, String> one = new java.util.LinkedHashMap<>();
        one.put(key, value);
        return addParams(url, one);
    }

    /** The value of the query parameter, null when the URL has none. */
    public static String getParamValue(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    /** URL-encodes the text as UTF-8 ("" for null). */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** Encodes what may not stand in an URL, leaving its structure (":/?&=#%") as it is. */
    public static String encodeURI(String url) {
        return url == null ? null : Uri.encode(url, ":/?&=#%@+,;~!*'()[]$");
    }

    /** An URL with a scheme of its own (not web). */
    public static boolean isSchemeUrl(String url) {
        return StringUtils.isCustomSchema(url) || StringUtils.isMGSchemaType(url);
    }

    /** An URL of an app package to download. */
    public static boolean isDownloadUrl(String url) {
        return StringUtils.isApkSuffixUrl(url);
    }

    /** A link as typed: "http://" is put in front when it names no scheme. */
    public static String buildUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String trimmed = url.trim();
        return trimmed.contains("://") ? trimmed : "http://" + trimmed;
    }
}

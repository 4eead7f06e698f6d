package com.rallerel.imgo.util;

import java.util.Map;

/**
 * Appends query parameters to URLs (see {@link UrlUtil#addParams}).
 */
public class UrlParamUtil {

    public static String appendParams(String url, Map<String, String> params) {
        return UrlUtil.addParams(url, params);
    }

    public static String a(String url, Map<String, String> params) {
        return UrlUtil.addParams(url, params);
    }
}

package com.cyvenor.reporter.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Report values go out URL-encoded (UTF-8); a missing value is empty.
 */
public final class ReportEncoder {

    private ReportEncoder() {
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}

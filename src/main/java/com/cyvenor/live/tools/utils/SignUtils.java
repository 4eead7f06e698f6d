package com.cyvenor.live.tools.utils;

import com.rallerel.imgo.util.Md5Util;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs live requests: the MD5 of the parameters sorted by name ("k1=v1&k2=v2...") followed by
 * the secret. Parameters without a value are left out.
 */
public class SignUtils {

    public static String signStringRequest(Map<String, String> params, String secret) {
        return sign(params, secret);
    }

    public static String signRequest(Map<String, Object> params, String secret) {
        return sign(params, secret);
    }

    private static String sign(Map<String, ?> params, String secret) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return Md5Util.getMD5Hex(text.append(secret).toString());
    }
}

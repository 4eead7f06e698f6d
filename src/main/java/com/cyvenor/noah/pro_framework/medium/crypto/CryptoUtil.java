package com.cyvenor.noah.pro_framework.medium.crypto;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * A value that a request carries encoded: Base64 of its UTF-8 bytes; a missing value is empty.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        return Base64.encodeToString(value.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}

package com.cyvenor.data.aphone.core.utils;

import java.util.Base64;

/**
 * Base64 text of bytes for the analytics events (standard alphabet, with padding, on one line).
 */
public final class Base64Encoder {

    private Base64Encoder() {
    }

    public static String encodeBytes(byte[] bytes) {
        return bytes == null ? "" : Base64.getEncoder().encodeToString(bytes);
    }
}

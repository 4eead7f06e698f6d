package com.rallerel.imgo.util;

import java.io.IOException;

/**
 * Base64 as the login and update code call it: encodeBytes gives one line of standard Base64;
 * decode also takes line-wrapped text.
 */
public class Base64 {

    public static String encodeBytes(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }

    public static byte[] decode(String s) throws IOException {
        try {
            return java.util.Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}

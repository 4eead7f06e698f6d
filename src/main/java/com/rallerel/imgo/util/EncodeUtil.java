package com.rallerel.imgo.util;

/** The encrypted password as the login and register requests send it: Base64 text. */
public class EncodeUtil {

    public static String encode(byte[] data) {
        return Base64.encodeBytes(data);
    }
}

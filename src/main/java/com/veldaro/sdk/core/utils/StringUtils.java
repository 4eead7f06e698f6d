package com.veldaro.sdk.core.utils;

import android.support.annotation.Keep;
import android.util.Base64;

public class StringUtils {

    @Keep
    public static boolean isAsciiPrintable(String str) {
        if (str == null) {
            return false;
        }
        int sz = str.length();
        for (int i = 0; i < sz; i++) {
            if (isPrintableChar(str.charAt(i)) == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * Decode the Base 64-encoded data in input and return it as a string.
     *
     * @param str the string to decode
     * @return the decoded data or null
     */
    @Keep
    public static String base64Decode(String str) {
        String result = null;
        try {
            // Malformed input is caught and null is returned. The bytes are turned into text with
            // the platform default charset.
            result = new String(Base64.decode(str, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static boolean isPrintableChar(char c) {
        // Only characters from space up to '~' count as printable; tabs, newlines and all
        // non-ASCII characters do not.
        return c >= ' ' && c < 127;
    }
}

package com.ap.android.trunk.sdk.core.utils;

import android.util.Base64;

/** Stand-in for the com.ap ad SDK's string helper (the SDK's core is not bundled): Base64 to text, null if invalid. */
public class StringUtils {

    public static String base64Decode(String s) {
        try {
            return new String(Base64.decode(s, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}

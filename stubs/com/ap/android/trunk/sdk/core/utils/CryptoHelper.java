package com.ap.android.trunk.sdk.core.utils;

/**
 * Stand-in for the com.ap ad SDK's crypto helper, which runs in the SDK's native library (libName)
 * that the app does not bundle: a device stand-in that encrypts and decrypts nothing (null).
 */
public class CryptoHelper {

    public static byte[] encrypt(byte[] data, String key, String libName) {
        return null;
    }

    public static byte[] decrypt(byte[] data, String key, String libName) {
        return null;
    }
}

package com.veldaro.sdk.core.utils;

import android.content.Context;

/** Stand-in for the veldaro ad SDK's preference helper (the SDK's core is not bundled). */
public class PreferenceUtils {

    static final String PREFS = "veldaro_sdk";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

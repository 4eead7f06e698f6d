package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the com.ap ad SDK's preferences (the SDK's core is not bundled). */
public class PrefsUtils {

    static final String PREFS = "ap_sdk";

    public final SharedPreferences preferences;

    public PrefsUtils(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        new PrefsUtils(context).putString(key, value);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }
}

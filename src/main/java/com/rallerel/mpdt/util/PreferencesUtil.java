package com.rallerel.mpdt.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The statistics' own preferences (file "mgsdk", shared with SharedPrefs). */
public class PreferencesUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SharedPrefs.prefsName, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** A report that could not be sent yet, kept under its key until it is sent. */
    public static void putRawDataString(Context context, String key, String data) {
        prefs(context).edit().putString(SharedPrefs.dataRawKey + "_" + key, data).apply();
    }
}

package com.rallerel.imgo.util;

/**
 * The app's preferences as the player and download modules read them: the same store as
 * {@link PreferencesUtil}.
 */
public class PreferenceUtil {

    public static boolean getBoolean(String key, boolean defaultValue) {
        return PreferencesUtil.getBoolean(key, defaultValue);
    }

    public static boolean c(String key, boolean defaultValue) {
        return PreferencesUtil.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        PreferencesUtil.putBoolean(key, value);
    }

    public static int getInt(String key) {
        return PreferencesUtil.getInt(key);
    }

    public static int getInt(String key, int defaultValue) {
        return PreferencesUtil.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        PreferencesUtil.putInt(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return PreferencesUtil.getString(key, defaultValue);
    }
}

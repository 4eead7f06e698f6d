package com.rallerel.imgo.util;

/**
 * The app's preferences as the player and chat modules keep their settings: the same store as
 * {@link PreferencesUtil}.
 */
public class ConfigStore {

    public static boolean get(String key, boolean defaultValue) {
        return PreferencesUtil.getBoolean(key, defaultValue);
    }

    public static void put(String key, boolean value) {
        PreferencesUtil.putBoolean(key, value);
    }

    public static void put(String key, int value) {
        PreferencesUtil.putInt(key, value);
    }

    public static void put(String key, String value) {
        PreferencesUtil.putString(key, value);
    }

    public static String getString(String key) {
        return PreferencesUtil.getString(key);
    }

    public static void putString(String key, String value) {
        PreferencesUtil.putString(key, value);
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

    public static long getLong(String key, long defaultValue) {
        return PreferencesUtil.getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        PreferencesUtil.putLong(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return PreferencesUtil.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        PreferencesUtil.putBoolean(key, value);
    }
}

/*
 * Reads and writes boolean flags in one private SharedPreferences file opened through the
 * application context, logging each key and value.
 */
package com.talvibex.player;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallerel.imgo.AppContextHolder;
import com.rallerel.imgo.util.LogUtil;

public class ScreenPref {
    private static final String TAG = "ScreenPref";
    /**
     * Every method opens this same file, so keys such as PREF_KEY_IS_FRINGE_SCREEN are shared by
     * all callers.
     */
    private static final String PREF_NAME_SCREEN_ADAPTER = "pref_name_screen_adapter";

    public static final String PREF_KEY_IS_FRINGE_SCREEN = "key_is_fringe_screen";

    public static void putBoolean(String key, boolean value) {
        Context context = AppContextHolder.getAppContext();
        SharedPreferences preferences = context
                .getSharedPreferences(PREF_NAME_SCREEN_ADAPTER, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, value);
        // commit writes synchronously on the calling thread, so the value is stored by the time
        // putBoolean returns.
        edit.commit();
        LogUtil.log(TAG, "putBoolean: " + "[" + key + ", " + value + "]");
    }

    /**
     * A key that was never stored reads as false.
     */
    public static boolean getBoolean(String key) {
        Context context = AppContextHolder.getAppContext();
        SharedPreferences preferences = context
                .getSharedPreferences(PREF_NAME_SCREEN_ADAPTER, Context.MODE_PRIVATE);
        boolean value = preferences.getBoolean(key, false);
        LogUtil.log(TAG, "getBoolean: " + "[" + key + ", " + value + "]");
        return value;
    }

    /**
     * Works like the one-argument form but lets the caller choose the value returned for a missing
     * key.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        Context context = AppContextHolder.getAppContext();
        SharedPreferences preferences = context
                .getSharedPreferences(PREF_NAME_SCREEN_ADAPTER, Context.MODE_PRIVATE);
        boolean value = preferences.getBoolean(key, defaultValue);
        LogUtil.log(TAG, "getBoolean: " + "[" + key + ", " + value + "]");
        return value;
    }
}

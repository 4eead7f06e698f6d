/*
 * Stores and reads booleans in one private SharedPreferences file opened through the application
 * context, logging every key and value it touches; the fringe-screen key is the only public key
 * constant.
 */
package com.ixvonor.gamecenter.player;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.LogUtil;

public class ScreenPref {
    private static final String TAG = "ScreenPref";
    public static final String PREF_KEY_IS_FRINGE_SCREEN = "key_is_fringe_screen";
    private static final String PREF_NAME_SCREEN_ADAPTER = "pref_name_screen_adapter";

    public static void putBoolean(String key, boolean value) {
        Context context = BaseApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME_SCREEN_ADAPTER,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously, so the value is stored when this returns, at the cost of
        // blocking the calling thread.
        editor.commit();
        LogUtil.i(TAG, "putBoolean: [" + key + ", " + value + "]");
    }

    public static boolean getBoolean(String key) {
        Context context = BaseApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME_SCREEN_ADAPTER,
                Context.MODE_PRIVATE);
        // A key never written reads as false; the overload below lets the caller choose another
        // default.
        boolean value = sp.getBoolean(key, false);
        LogUtil.i(TAG, "getBoolean: [" + key + ", " + value + "]");
        return value;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        Context context = BaseApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME_SCREEN_ADAPTER,
                Context.MODE_PRIVATE);
        boolean value = sp.getBoolean(key, defValue);
        LogUtil.i(TAG, "getBoolean: [" + key + ", " + value + "]");
        return value;
    }
}

package com.veldaro.sdk.core.track.b;

import android.content.Context;

/** Stand-in for the veldaro ad SDK's tracking preferences (the SDK's core is not bundled). */
public class TrackPrefs {

    static final String PREFS = "veldaro_sdk_track";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    static String getString(Context context, String key, String def) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, def);
    }
}

// Stand-in for the Drabenix ad SDK's preferences helper (com.drabenix.sdk.util, not served):
// keeps its flags in the app's shared preferences.
package com.drabenix.sdk.util;

import android.content.Context;

public class PrefsUtil {

    private static final String NAME = "drabenix_sdk";

    public static void setBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}

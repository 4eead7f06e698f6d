// Stand-in for the quiz web SDK's SharedPrefs (com.qihoo.answer.sdk.lightsky.webview.storage, not
// served): the values that its pages keep, in the app's shared preferences.
package com.qihoo.answer.sdk.lightsky.webview.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo.answer.sdk.utils.ContextUtils;

public class SharedPrefs {

    private static SharedPreferences prefs() {
        return ContextUtils.getApplicationContext().getSharedPreferences("answer_sdk_web", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}

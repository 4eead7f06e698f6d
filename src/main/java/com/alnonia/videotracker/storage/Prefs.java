/*
 * Wraps one private SharedPreferences file named at construction. It reads strings with a default
 * and writes each value through a single editor that is created once and reused.
 */
package com.alnonia.videotracker.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public Prefs(String preName, Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(preName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void save(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    public String load(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}

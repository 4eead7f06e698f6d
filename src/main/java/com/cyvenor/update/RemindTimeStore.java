package com.cyvenor.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When the user was last told of each version's update.
 */
public class RemindTimeStore {

    private static final String PREFS = "update_remind_time";
    private SharedPreferences mPrefs;

    public void init(Context context) {
        if (context != null) {
            mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    /** 0 when the user was never told of this version. */
    public long getLastRemindTime(String versionCode) {
        return mPrefs == null || versionCode == null ? 0 : mPrefs.getLong(versionCode, 0);
    }

    public void setLastRemindTime(String versionCode, long time) {
        if (mPrefs != null && versionCode != null) {
            mPrefs.edit().putLong(versionCode, time).apply();
        }
    }
}

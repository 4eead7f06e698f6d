package com.cyvenor.noah.toolslib.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallerel.imgo.BaseApplication;

/**
 * The short-video module's small on-device store: cached lists by key, the follow feed, the list
 * handed from one page to the next, actions and follows waiting to go through, the times the
 * follow red dots were last seen, and whether animated (GIF) covers are shown.
 */
public final class CacheUtils {
    private static final String PREFS = "noah_cache";
    private static final String KEY_GIF_COVER = "gif_cover_enabled";
    private static final String KEY_CACHE_DATA = "cache_data";
    private static final String KEY_FOLLOW = "follow_cache";
    private static final String KEY_PENDING_ACTION = "pending_action";
    private static final String KEY_PENDING_FOLLOWS = "pending_follows";
    private static final String KEY_FIRST_RED_DOT = "first_red_dot_time";
    private static final String KEY_SECOND_RED_DOT = "second_red_dot_time";

    private CacheUtils() {
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Off unless turned on: covers are then the still picture. */
    public static boolean isGifCoverEnabled() {
        return prefs().getBoolean(KEY_GIF_COVER, false);
    }

    public static String getCacheData() {
        return getString(KEY_CACHE_DATA);
    }

    public static void setCacheData(String data) {
        putString(KEY_CACHE_DATA, data);
    }

    public static String readFollowCache() {
        return getString(KEY_FOLLOW);
    }

    public static void saveFollowCache(String json) {
        putString(KEY_FOLLOW, json);
    }

    /** An action asked for before sign-in, to run once signed in; empty when none. */
    public static String getPendingAction() {
        return getString(KEY_PENDING_ACTION);
    }

    public static void setPendingAction(String action) {
        putString(KEY_PENDING_ACTION, action);
    }

    /** The creators (uuids, comma separated) picked for following whose follow has not gone through yet. */
    public static void savePendingFollows(String uuids) {
        putString(KEY_PENDING_FOLLOWS, uuids);
    }

    public static String getFirstRedDotTime() {
        return getString(KEY_FIRST_RED_DOT);
    }

    public static void setFirstRedDotTime(String time) {
        putString(KEY_FIRST_RED_DOT, time);
    }

    public static String getSecondRedDotTime() {
        return getString(KEY_SECOND_RED_DOT);
    }

    public static void setSecondRedDotTime(String time) {
        putString(KEY_SECOND_RED_DOT, time);
    }
}

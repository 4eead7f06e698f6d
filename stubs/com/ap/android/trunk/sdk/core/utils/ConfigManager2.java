package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ap.android.trunk.sdk.core.Config;

import org.json.JSONObject;

/**
 * Stand-in for the com.ap ad SDK's config manager (the SDK's core and its config server are not
 * bundled): configs are read from the SDK's preferences (see BaseConfig); a fetch from the server
 * fails at once, and events are only logged.
 */
public class ConfigManager2 {

    private static final String TAG = "ConfigManager2";

    public static void initialize() {
    }

    public static Config getConfig(Context context, String type) {
        return new Config(context, type);
    }

    public static void clearConfig(Context context) {
        context.getSharedPreferences(BaseConfig.PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void fetchConfig(Context context, String type, ConfigLoadCallback callback) {
        LogUtils.v(TAG, "no config server, " + type + " not loaded");
        if (callback != null) {
            callback.onFailure("no config server");
        }
    }

    public static void sendRequest(Context context, String zoneId, ConfigLoadCallback callback) {
        fetchConfig(context, zoneId, callback);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void sendEvent(Context context, String message, JSONObject data, String ext) {
        LogUtils.i(TAG, "event " + message + ": " + data + " " + ext);
    }
}

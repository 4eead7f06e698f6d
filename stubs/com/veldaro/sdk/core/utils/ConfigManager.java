package com.veldaro.sdk.core.utils;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the veldaro ad SDK's config manager (the SDK's core and its config server are not
 * bundled): configs are read from the SDK's preferences (see AppConfig); a load from the server
 * fails at once, and events are only logged.
 */
public class ConfigManager {

    private static final String TAG = "ConfigManager";

    public static void init() {
    }

    public static AppConfig getConfig(Context context, String type) {
        return new AppConfig(context, type);
    }

    public static void loadConfig(Context context, String type, Callback callback) {
        LogUtils.v(TAG, "no config server, " + type + " not loaded");
        if (callback != null) {
            callback.onFailure("no config server");
        }
    }

    public static void loadWithCallback(Context context, String type, Callback callback) {
        loadConfig(context, type, callback);
    }

    public static void reportEvent(Context context, String source, JSONObject data, String type) {
        LogUtils.i(TAG, "event " + type + " from " + source + ": " + data);
    }
}

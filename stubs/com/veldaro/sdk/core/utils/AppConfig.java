package com.veldaro.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Stand-in for the veldaro ad SDK's stored config of one type (CoreConfig, TrackingConfig, ...):
 * the JSON kept in the SDK's preferences and its MD5. Without the SDK's config server nothing
 * stores one, so a config is empty.
 */
public class AppConfig {

    static final String PREFS = "veldaro_sdk_config";

    private final JSONObject configObject;
    private final String configMD5;

    public AppConfig(Context context, String type) {
        JSONObject obj = null;
        String md5 = null;
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String json = prefs.getString(type, null);
            md5 = prefs.getString(type + "_md5", null);
            try {
                obj = json == null ? null : new JSONObject(json);
            } catch (Exception e) {
                obj = null;
            }
        }
        configObject = obj;
        configMD5 = md5;
    }

    public boolean isNotEmpty() {
        return configObject != null && configObject.length() > 0;
    }

    public JSONObject getConfigObject() {
        return configObject == null ? new JSONObject() : configObject;
    }

    public String getConfigMD5() {
        return configMD5;
    }
}

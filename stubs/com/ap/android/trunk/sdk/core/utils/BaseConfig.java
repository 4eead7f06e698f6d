package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the com.ap ad SDK's stored config of one type (the SDK's core is not bundled): the
 * JSON kept in the SDK's preferences. Without the SDK's config server nothing stores one, so a
 * config is empty.
 */
public class BaseConfig {

    static final String PREFS = "ap_sdk_config";

    private final JSONObject configObject;

    public BaseConfig(Context context, String type) {
        JSONObject obj = null;
        if (context != null) {
            try {
                String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(type, null);
                obj = json == null ? null : new JSONObject(json);
            } catch (Exception e) {
                obj = null;
            }
        }
        configObject = obj;
    }

    public boolean isNotEmpty() {
        return configObject != null && configObject.length() > 0;
    }

    public JSONObject getConfigObject() {
        return configObject == null ? new JSONObject() : configObject;
    }
}

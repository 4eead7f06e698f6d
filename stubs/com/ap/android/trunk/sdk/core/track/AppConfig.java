package com.ap.android.trunk.sdk.core.track;

import android.content.Context;

import com.ap.android.trunk.sdk.core.utils.BaseConfig;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the com.ap ad SDK's tracking config (the SDK's core is not bundled): the stored
 * "TrackingConfig" (see BaseConfig) read as "tracking_interval" seconds (default 60),
 * "tracking_codes" to keep, and the crash reporter's "tracking_bug_server" and "tracking_bug_key".
 */
public class AppConfig extends BaseConfig {

    private AppConfig(Context context) {
        super(context, "TrackingConfig");
    }

    public static AppConfig getInstance(Context context) {
        return new AppConfig(context);
    }

    public int getReportInterval() {
        return getConfigObject().optInt("tracking_interval", 60);
    }

    public List<Integer> getAllowedTypes() {
        List<Integer> codes = new ArrayList<>();
        JSONArray array = getConfigObject().optJSONArray("tracking_codes");
        for (int i = 0; array != null && i < array.length(); i++) {
            codes.add(array.optInt(i));
        }
        return codes;
    }

    public String getBugServer() {
        return getConfigObject().optString("tracking_bug_server", null);
    }

    public String getBugAppKey() {
        return getConfigObject().optString("tracking_bug_key", null);
    }
}

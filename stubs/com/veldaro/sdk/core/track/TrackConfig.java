package com.veldaro.sdk.core.track;

import android.content.Context;

import com.veldaro.sdk.core.utils.AppConfig;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the veldaro ad SDK's tracking config (the SDK's core is not bundled): the stored
 * "TrackingConfig" (see AppConfig) read as switch "tracking" (1 on), "tracking_interval" seconds
 * (default 60), "tracking_max" stored records (default 500) and "tracking_codes" to keep.
 */
public class TrackConfig extends AppConfig {

    private TrackConfig(Context context) {
        super(context, "TrackingConfig");
    }

    public static TrackConfig getInstance(Context context) {
        return new TrackConfig(context);
    }

    public boolean isEnabled() {
        return getConfigObject().optInt("tracking", 0) == 1;
    }

    public int getReportInterval() {
        return getConfigObject().optInt("tracking_interval", 60);
    }

    public int getMaxSavedCount() {
        return getConfigObject().optInt("tracking_max", 500);
    }

    public List<Integer> getReportCodes() {
        List<Integer> codes = new ArrayList<>();
        JSONArray array = getConfigObject().optJSONArray("tracking_codes");
        for (int i = 0; array != null && i < array.length(); i++) {
            codes.add(array.optInt(i));
        }
        return codes;
    }
}

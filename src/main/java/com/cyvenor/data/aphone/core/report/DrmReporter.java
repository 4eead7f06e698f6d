package com.cyvenor.data.aphone.core.report;

import android.content.Context;

import java.util.Map;

/**
 * Sends a DRM event (act drm) with the fields that the player broadcast.
 */
public class DrmReporter {

    public void report(Context context, Map<String, String> params) {
        PlayerReporter.send(context, "drm", params, null);
    }
}

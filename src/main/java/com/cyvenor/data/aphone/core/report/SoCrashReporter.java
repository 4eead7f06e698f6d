package com.cyvenor.data.aphone.core.report;

import android.content.Context;

import java.util.Map;

/**
 * Sends a native library crash (act crash) with the fields that were broadcast.
 */
public class SoCrashReporter {

    public void report(Context context, Map<String, String> params) {
        PlayerReporter.send(context, "crash", params, null);
    }
}

package com.cyvenor.reporter.base;

import android.util.ArrayMap;

/**
 * Sends the fields of one report.
 */
public interface DataDeliver {

    void deliver(ArrayMap<String, String> fields);
}

package com.cyvenor.reporter.base;

import android.util.ArrayMap;

/**
 * Turns a collector into the fields of one report.
 */
public interface DataFormatter<T extends BaseCollector> {

    ArrayMap<String, String> format(T collector);
}

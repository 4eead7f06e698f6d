/*
 * Collector whose constructor tags each instance with the log type "pv", which PvFormatter later
 * writes out as the logtype entry.
 */
package com.cyvenor.reporter.data.pv;

import com.cyvenor.reporter.base.BaseCollector;

/**
 * pv
 */
public class PvCollector extends BaseCollector {
    private static final long serialVersionUID = -3493014298853649914L;

    private static final String PV = "pv";

    public PvCollector() {
        this.setLogType(PV);
    }
}

package com.teltenix.reporter;

/**
 * The measurement SDK whose counters the ads' reports also fire: its key in an ad's tracking
 * lists.
 */
public final class ReportContext {

    private ReportContext() {
    }

    public static String current() {
        return MMASDKWrapper.getKeySDK();
    }
}

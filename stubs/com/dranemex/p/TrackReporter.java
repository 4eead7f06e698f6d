// Stand-in for the landing-page SDK's tracking (com.dranemex.p), an ad service that no registry serves: the
// tracking URLs are not called.
package com.dranemex.p;

import java.util.List;

public final class TrackReporter {
    private TrackReporter() {
    }

    /** extra: unknown, the callers pass null. */
    public static void report(int type, List<String> urls, Object extra) {
        AppLog.debug("TrackReporter", "event " + type + ": " + urls + " not called");
    }
}

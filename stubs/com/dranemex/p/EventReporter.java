// Stand-in for the landing-page SDK's real-time event log (com.dranemex.p), an ad service that no registry serves:
// the event is only written to the Android log; nothing is sent.
package com.dranemex.p;

public final class EventReporter {
    private EventReporter() {
    }

    public static void report(String tag, String event, String value) {
        AppLog.debug(tag, event + " " + value);
    }
}

package com.rallerel.media.global;

import java.util.ArrayDeque;
import java.util.Deque;

/** Keeps the last player lifecycle events, for error reports. */
public class MediaTraceRecorder {

    private static final int MAX = 20;
    private static final Deque<String> sTrace = new ArrayDeque<>();

    public static synchronized void onPlayerCreated(String id) {
        add("c" + id);
    }

    public static synchronized void onPlayerReleased(String id) {
        add("r" + id);
    }

    private static void add(String event) {
        if (sTrace.size() >= MAX) {
            sTrace.removeFirst();
        }
        sTrace.addLast(event);
    }

    /** The recorded events, oldest first, joined with '_'. */
    public static synchronized String getTrace() {
        StringBuilder sb = new StringBuilder();
        for (String s : sTrace) {
            if (sb.length() > 0) {
                sb.append('_');
            }
            sb.append(s);
        }
        return sb.toString();
    }
}

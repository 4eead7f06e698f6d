package com.cyvenor.ui.liveroom.main.mvp.scene;

import java.util.HashMap;
import java.util.Map;

/**
 * The definitions that played last per camera (cid); a failed stream's record is removed so the
 * next request does not ask for it again. -1 clears every record.
 */
final class ProgressRecord {

    private static final ProgressRecord INSTANCE = new ProgressRecord();

    private final Map<Long, String> records = new HashMap<>();

    private ProgressRecord() {
    }

    static ProgressRecord getInstance() {
        return INSTANCE;
    }

    synchronized void removeHistory(long cid) {
        if (cid == -1) {
            records.clear();
        } else {
            records.remove(cid);
        }
    }
}

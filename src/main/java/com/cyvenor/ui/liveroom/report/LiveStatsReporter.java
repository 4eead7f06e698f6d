package com.cyvenor.ui.liveroom.report;

import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;

/**
 * Popup and point reports of the live room's gift panel (ClickEvent): act names the event, pos
 * the page, value the given values joined by '_' (none for null).
 */
public class LiveStatsReporter {

    public static void report(@Nullable String act, @Nullable String pos, @Nullable String... values) {
        StringBuilder value = new StringBuilder();
        if (values != null) {
            int n = 0;
            for (String v : values) {
                if (n++ > 0) {
                    value.append('_');
                }
                value.append(v == null ? "" : v);
            }
        }
        ClickEvent.createEvent(BaseApplication.getContext())
                .reportData(new EventClickData(act == null ? "" : act, pos == null ? "" : pos, value.toString()));
    }
}

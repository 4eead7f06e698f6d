package com.rallerel.mpdt;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;

/**
 * Page statistics for modules that name their pages by id (the short-video module): entering a
 * page reports its PV (PVSourceEvent keeps the page it came from as the source) and starts the
 * stay timer; leaving reports the time spent on it.
 */
public final class PageStatistics {

    private PageStatistics() {
    }

    public static void onPageEnter(String pageId, String refer) {
        StayTimeReporter.getReporter().pageEnter();
        PVSourceEvent.createEvent(BaseApplication.getContext()).sendPVData(pageId, "");
    }

    public static void onPageLeave(String pageId, String source) {
        StayTimeReporter.getReporter().pageExit(pageId, pageId, source == null ? "" : source);
    }
}

package com.cyvenor.ui.videoclips.report;

import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;

/**
 * The short-video screens' reports: an action on a video (its id, series and recommendation data)
 * goes to the business log.
 */
public class VideoClipsStatistics {

    private static final VideoClipsStatistics INSTANCE = new VideoClipsStatistics();

    public static VideoClipsStatistics getInstance() {
        return INSTANCE;
    }

    public void report(String videoId, String seriesId, String act, String recommendData) {
        BusinessReporter.send(BusinessReporter.values("act", act, "vid", videoId, "sid", seriesId, "rdata", recommendData));
    }
}

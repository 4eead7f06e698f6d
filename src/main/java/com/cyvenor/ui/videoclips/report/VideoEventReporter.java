package com.cyvenor.ui.videoclips.report;

import com.cyvenor.noah.compc_play.core.callback.StatisticsReporter;
import com.rallerel.mpdt.PageStatistics;

/**
 * The short-video pages' statistics, handed to the app's page statistics: entering a page reports
 * its view, leaving it the time spent there.
 */
public class VideoEventReporter implements StatisticsReporter {

    @Override
    public void onPageEnter(String pageId, String refer, String source) {
        PageStatistics.onPageEnter(pageId, refer);
    }

    @Override
    public void onPageLeave(String pageId, String source) {
        PageStatistics.onPageLeave(pageId, source);
    }
}

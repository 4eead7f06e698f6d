package com.cyvenor.ui.videoclips.report;

import com.cyvenor.noah.compc_play.helper.report.ReportProxyHolder;
import com.cyvenor.noah.extend.mgtvplayer.api.PlayerReportCallback;

/**
 * Hands the short-video players the app's extra playback reporter. The app's big-data reporter
 * (NoahExtraBigDataReport) is written against another version of the players' report calls and is
 * not built, so the players get none and send only their own reports.
 */
public final class VideoReportHandler implements ReportProxyHolder {

    private static final VideoReportHandler INSTANCE = new VideoReportHandler();

    private VideoReportHandler() {
    }

    public static VideoReportHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public PlayerReportCallback getReportProxy() {
        return null;
    }
}

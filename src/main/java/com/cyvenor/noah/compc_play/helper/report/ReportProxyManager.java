package com.cyvenor.noah.compc_play.helper.report;

/**
 * Where the short-video players find the host's extra playback reporter; none is registered
 * unless the host sets one.
 */
public final class ReportProxyManager {

    private static final ReportProxyManager INSTANCE = new ReportProxyManager();

    private volatile ReportProxyHolder mHolder;

    public static ReportProxyManager getInstance() {
        return INSTANCE;
    }

    private ReportProxyManager() {
    }

    public ReportProxyHolder getReportProxyHolder() {
        return mHolder;
    }

    public void setReportProxyHolder(ReportProxyHolder holder) {
        mHolder = holder;
    }
}

package com.cyvenor.common.utils;

import com.rallerel.imgo.global.ReportParamsManager;
import com.cyvenor.live.tools.report.ReportConfigManager;

/**
 * Copies the app's current page-view values into the live module's report config before a live
 * or player page is opened.
 */
public final class MGLiveReportUtil {

    private MGLiveReportUtil() {
    }

    /** The current page (fpn, fpid) becomes the live reports' previous page. */
    public static void updatePage() {
        ReportParamsManager params = ReportParamsManager.getInstance();
        ReportConfigManager.getInstance().updatePage(params.pvFpn, params.pvFpid);
    }

    /** The current page-view module (fpa) becomes the live reports' source module. */
    public static void undateFromModule() {
        ReporterUtil.undateFromModule(ReportParamsManager.getInstance().getPvFpa());
    }
}

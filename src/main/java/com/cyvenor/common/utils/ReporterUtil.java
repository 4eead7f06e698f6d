package com.cyvenor.common.utils;

import com.rallerel.imgo.global.ReportParamsManager;
import com.cyvenor.live.tools.report.ReportConfigManager;

/**
 * Hands the app's page-view values on to the live module's report config, so live reports carry
 * the same source module and session as the app's.
 */
public final class ReporterUtil {

    private ReporterUtil() {
    }

    /** The module (fpa) that the next live page was opened from; "" clears it. */
    public static void undateFromModule(String fpa) {
        ReportParamsManager params = ReportParamsManager.getInstance();
        ReportConfigManager.getInstance().updataFromModule(fpa, params.pvsource_fpt, params.pvsource_ftl);
    }

    /** The page-view session id; live reports send it as their runsid. */
    public static void setPvUuid(String uuid) {
        ReportConfigManager.getInstance().updateRunSid(uuid);
    }
}

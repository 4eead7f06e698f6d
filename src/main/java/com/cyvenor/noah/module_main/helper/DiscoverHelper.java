package com.cyvenor.noah.module_main.helper;

import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;

/**
 * 发现页：进入时上报页面
 */
public final class DiscoverHelper {

    private DiscoverHelper() {
    }

    public static void onEnter() {
        NoahReportManager.reportNewPv("noah_discover", "");
    }
}

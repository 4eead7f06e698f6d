package com.cyvenor.noah.module_main.util;

import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;

/**
 * The film channel's reports: a module shown, and a click on a module's item or on the banner.
 */
public final class ReportUtil2 {

    private ReportUtil2() {
    }

    public static void reportModuleShow(int moduleId, String rdata) {
        BusinessReporter.send(BusinessReporter.values("act", "film_module_show", "module", String.valueOf(moduleId), "rdata", rdata));
    }

    public static void reportModuleClick(int moduleId, String rdata) {
        BusinessReporter.send(BusinessReporter.values("act", "film_module_click", "module", String.valueOf(moduleId), "rdata", rdata));
    }

    public static void reportClick(int channelId, String rdata) {
        BusinessReporter.send(BusinessReporter.values("act", "film_banner_click", "channel", String.valueOf(channelId), "rdata", rdata));
    }
}

package com.cyvenor.noah.module_main.util;

import android.text.TextUtils;

import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.pro_framework.service.report.bussiness.operation.OpData;

import java.util.HashSet;
import java.util.Set;

/**
 * Reports which modules of the discover page came on screen, each one once until the page is
 * loaded anew.
 */
public final class StatsUtil {
    private static final String DISCOVER_PAGE = "2";
    private static final Set<String> reported = new HashSet<>();

    private StatsUtil() {
    }

    public static synchronized void resetReportedModules() {
        reported.clear();
    }

    /** Reports the modules of a comma-separated list that were not reported yet. */
    public static synchronized void reportShownModules(String moduleIds) {
        if (TextUtils.isEmpty(moduleIds)) {
            return;
        }
        for (String moduleId : moduleIds.split(",")) {
            if (!moduleId.isEmpty() && reported.add(moduleId)) {
                BusinessReporter.report(DISCOVER_PAGE, new OpData(moduleId));
            }
        }
    }

    /** Reports one item of a module, such as a banner, the first time it shows. */
    public static synchronized void reportModuleShow(String module, String itemId) {
        if (reported.add(module + ":" + itemId)) {
            BusinessReporter.report(DISCOVER_PAGE, new OpData(module, "show", itemId));
        }
    }
}

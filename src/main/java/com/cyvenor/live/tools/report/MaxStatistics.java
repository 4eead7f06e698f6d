/*
 * Initializes Statistics with the context and app id first, then ReportUtil with the same context.
 */
package com.cyvenor.live.tools.report;

import android.content.Context;

import com.cyvenor.live.tools.statistics.Statistics;

public class MaxStatistics {

    public static void init(Context context, int appId) {
        Statistics.init(context, appId);
        ReportUtil.init(context);
    }
}

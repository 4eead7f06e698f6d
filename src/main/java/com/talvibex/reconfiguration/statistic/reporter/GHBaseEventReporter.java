/*
 * Holds the shared report singleton and the context for game-hall reporters, and picks the click
 * endpoint by whether the device runs the HD version; subclasses build params and pass them to
 * mReporter with that URL.
 */
package com.talvibex.reconfiguration.statistic.reporter;

import android.content.Context;

import com.rallerel.imgo.util.DeviceUtil;
import com.talvibex.reconfiguration.statistic.GHStatisticsReport;

/**
 * GameHall点击流上报器基类
 */
public class GHBaseEventReporter {

    protected Context context;
    protected GHStatisticsReport mReporter;

    /**
     * Called from the constructor before context is assigned.
     */
    protected void initReport(){
        mReporter = GHStatisticsReport.getInstance();
    }

    protected GHBaseEventReporter(Context context) {
        initReport();
        this.context = context;
    }

    protected String getReportUrl(){
        return DeviceUtil.isHdVersion() ? " https://hd-report.example/click.php " : "http://report.example/click.php";
    }
}

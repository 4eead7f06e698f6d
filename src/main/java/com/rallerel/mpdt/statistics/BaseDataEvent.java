/*
 * Base class for statistics reporters: the constructor calls the overridable initReport() to take
 * the StatisticsReport singleton, then stores the Context, and getReportUrl() picks FORMAL_URL or
 * FORMAL_URL_ABROAD by AppBaseInfoUtil.isOverSea(). All instances share one static ClickReporter.
 */
package com.rallerel.mpdt.statistics;

import android.content.Context;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.util.StatisticsReport;
import com.cyvenor.data.aphone.core.report.ClickReporter;

public class BaseDataEvent {
    private final static ClickReporter CLICK_EVENT = new ClickReporter();
    protected final ClickReporter mClickEvent = CLICK_EVENT;
    protected StatisticsReport mReporter;
    protected Context context;

    protected BaseDataEvent(Context context) {
        // initReport runs before context is assigned, so an override of it must not read context.
        initReport();
        this.context = context;
    }

    protected void initReport() {
        mReporter = StatisticsReport.getInstance();
    }
    protected String getReportUrl() {
        return !AppBaseInfoUtil.isOverSea() ? StatisticsNetConstant.FORMAL_URL : StatisticsNetConstant.FORMAL_URL_ABROAD;
    }
}

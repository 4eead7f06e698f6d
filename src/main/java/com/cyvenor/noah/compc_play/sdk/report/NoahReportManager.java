/*
 * Static reporting helpers that log events and forward page-view, click and conversion reports to
 * the reporting libraries. Each one is marked with WithTryCatchRuntime.
 */
package com.cyvenor.noah.compc_play.sdk.report;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.compc_play.player.PlayerManager;
import com.cyvenor.noah.toolslib.log.Logger2;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.cv.lob.BaseCvLob;

/**
 * 用户数据埋点等上报工具类
 *
 *
 */

public class NoahReportManager {

    @WithTryCatchRuntime
    public static void reportOldPv(String cpn, String cpid, String cid) {
        // PlayerManager is notified before the page view is sent. cid appears only in the log and
        // is not sent.
        PlayerManager.getInstance().onPvReport();
        Logger2.d("reportOldPv" + " cpn:" + cpn + " cpid:" + cpid + " cid:" + cid);
        OldPvReportCompat.sendPVData(cpn, cpid);
    }

    @WithTryCatchRuntime
    public static void reportNewPv(String cpn, String cpid) {
        Logger2.d("reportNewPv" + " cpn:" + cpn + " cpid:" + cpid);
        OldPvReportCompat.sendNewPvData(cpn, cpid);
    }

    @WithTryCatchRuntime
    public static void reportClick(String pos, String value) {
        // Click data always carries the fixed source label "noah" with the caller's position and
        // value, and is reported against the application context.
        EventClickData data = new EventClickData("noah", pos, value);
        ClickEvent.createEvent(BaseApplication.getContext()).reportData(data);
    }

    @WithTryCatchRuntime
    public static void reportCv(String mod, String cntp, BaseCvLob lob) {
        // Passes the arguments unchanged to ReportManager.
        ReportManager.getInstance().reportCv(mod, cntp, lob);
    }
}

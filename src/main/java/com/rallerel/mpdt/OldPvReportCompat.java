/*
 * Sends page-view reports. Most overloads fill unused fields with empty strings and pass them to a
 * PVSourceEvent created from the application context. sendNewPvData instead builds a DefaultLob,
 * adds identifiers from ReportParamsManager and hands it to ReportManager.
 */
package com.rallerel.mpdt;

import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.DefaultLob;

/**
 * PV上报兼容类
 * 老的上报逻辑，暂由此处理
 */
public class OldPvReportCompat {

    public static void sendPVData(String sourceid, String cpid, String operator) {
        // The caller's operator goes into the last (action) slot, while operator, reserve and cpa
        // are sent empty.
        sendPVData(sourceid, cpid, "", "", "", operator);
    }

    public static void sendPVData(String sourceid, String cpid, String operator, String reserve) {
        // Adds an empty cpa and action after the caller's operator and reserve.
        sendPVData(sourceid, cpid, operator, reserve, "", "");
    }

    public static void sendPVData(String sourceid, String cpid, String operator, String reserve, String cpa, String action) {
        PVSourceEvent.createEvent(BaseApplication.getContext()).sendNormalPVData(sourceid, cpid, operator, reserve, cpa, action);
    }

    public static void sendPVData(String sourceid, String cpid) {
        sendPVData(sourceid, cpid, "", "", "");
    }

    public static void sendPVData(String sourceid, String cpid, String cpa, String stid, String spid) {
        // Passes the values on in the order stid, spid, cpa, which differs from this method's own
        // parameter order.
        PVSourceEvent.createEvent(BaseApplication.getContext()).sendNormalPVData(sourceid, cpid, stid, spid, cpa);
    }

    public static void sendLivePVData(String sourceid, String cpid) {
        PVSourceEvent.createEvent(BaseApplication.getContext()).sendLivePVData(sourceid, cpid, "", "", "");
    }

    public static void sendNewPvData(String pageid, String cpid) {
        // A null freeMgp leaves cpa unset.
        OldPvReportCompat.sendNewPvData(pageid, cpid, null);
    }

    /**
     * 新PV上报
     *
     * @param pageid  上报的页面
     * @param cpid    当前的页面id，为空时上报"0"
     * @param freeMgp 写入cpa，为空时不设置
     */
    public static void sendNewPvData(String pageid, String cpid, String freeMgp) {
        DefaultLob defaultLob = new DefaultLob();
        // An empty or null cpid becomes "0", so sendNewPvData("home", null) reports cpid "0".
        defaultLob.cpid = TextUtils.isEmpty(cpid) ? "0" : cpid;
        if (!TextUtils.isEmpty(freeMgp)) {
            defaultLob.cpa = freeMgp;
        }
        // stid and spid come from the shared ReportParamsManager instance, never from the caller.
        defaultLob.stid = ReportParamsManager.getInstance().giuid;
        defaultLob.spid = ReportParamsManager.getInstance().pushClientId;
        ReportManager.getInstance().reportPv(pageid, defaultLob);
    }

    /**
     * 播放器PV数据上报
     *
     * @param sourceid    上级视讯页面或频道来源
     * @param cpid        播放页面
     * @param mgPlayId    播放id
     */
    public static void sendPlayerPVData(String sourceid, String cpid, String mgPlayId, boolean isLive, boolean isPIP) {
        // The flags are sent as ints, so isLive=true and isPIP=false send 1 and 0. Every other
        // optional field is empty, followed by false and null.
        PVSourceEvent.createEvent(BaseApplication.getContext()).sendPlayerPVData(sourceid,
                cpid, "", "", "", "",
                "", mgPlayId, "",
                "", "", "", "",
                isLive ? 1 : 0, isPIP ? 1 : 0,
                false, null);
    }
}

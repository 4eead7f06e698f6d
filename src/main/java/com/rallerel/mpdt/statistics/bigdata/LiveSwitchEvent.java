/*
 * Reports a switch between live streams as a JSON post through the inherited mReporter. sendData
 * combines the caller's current and previous lid/liveid with values read from shared state: pvFpn
 * and pvFpid, the PV sid, uuid, channel and VIP flag. getReportUrl picks the endpoint by overseas
 * mode.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.LiveSwitchData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.cyvenor.proxy.ActivityProxyRegistry;
import com.cyvenor.json.JsonUtil;

public class LiveSwitchEvent extends BaseDataEvent {

    public static LiveSwitchEvent createEvent(Context context) {
        return new LiveSwitchEvent(context);
    }

    private LiveSwitchEvent(Context context) {
        super(context);
    }


    /**
     * The context parameter is not read. sseId becomes suuid, sessionid is always sent empty, pt
     * is fixed at 1, and uvip is 1 for VIP users and 0 otherwise.
     */
    public void sendData(Context context, int pay, String lid, String liveid,
                         String prelid, String preliveid, String activeid, String sseId) {
        final LiveSwitchData data = new LiveSwitchData();
        data.setFpn(ReportParamsManager.getInstance().pvFpn);
        data.setFpid(ReportParamsManager.getInstance().pvFpid);
        data.setSid(PVSourceEvent.getSid());
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct("switch");
        data.setSuuid(sseId);
        data.setPt(1);
        data.setPay(pay);
        data.setLid(lid);
        data.setLiveid(liveid);
        data.setPrelid(prelid);
        data.setPreliveid(preliveid);
        data.setActiveid(activeid);
        data.setSessionid("");
        data.setUvip(ActivityProxyRegistry.getInstance().isVip() ? 1 : 0);
        mReporter.postByJson(getReportUrl(), JsonUtil.toJsonByType(data, LiveSwitchData.class), null);
    }

    @Override
    protected String getReportUrl() {
        return !AppBaseInfoUtil.isOverSea() ? "https://event.log.cyvenor.com/dispatcher.do" : "https://hd-mobile-v1.log.cyvenor.com/dispatcher.do";
    }
}

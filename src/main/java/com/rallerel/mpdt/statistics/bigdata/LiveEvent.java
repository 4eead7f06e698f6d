/*
 * Sends live-stream play and heartbeat reports as JSON through the inherited mReporter, to an
 * endpoint chosen by overseas mode. Each instance keeps a heartbeat counter, idx. postVvEvent
 * resets idx to 0 after posting a play event. Each sendHeartbeat stamps the current idx into its
 * payload and then increments it, so the heartbeats after a play carry 0, 1, 2 and so on.
 * createEvent returns a new instance per call, so the count only runs on across calls made on the
 * same instance.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.mpdt.data.LiveAPlayData;
import com.rallerel.mpdt.data.LiveHeartbeatData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.cyvenor.json.JsonUtil;

public class LiveEvent extends BaseDataEvent {
    public static final String ACT_APLAY = "aplay";
    public final String TAG = "LiveEvent";

    /**
     * Sequence number for the next heartbeat since the last play event; a plain int with no
     * synchronization.
     */
    private int idx = 0;

    private LiveEvent(Context context) {
        super(context);
    }

    public static LiveEvent createEvent(Context context) {
        return new LiveEvent(context);
    }

    public void postVvEvent(LiveAPlayData vvLiveData) {
        if (vvLiveData == null)
            return;
        // The caller's object is changed in place: act is forced to aplay, and svid is overwritten
        // whenever ReportParamsManager has a non-empty one.
        vvLiveData.setAct(ACT_APLAY);
        String svid = ReportParamsManager.getInstance().getSvid();
        if (!TextUtils.isEmpty(svid)) {
            vvLiveData.setSvid(svid);
        }
        mReporter.postByJson(getReportUrl(), JsonUtil.toJson(vvLiveData), null);
        idx = 0;
    }

    /**
     * Short form with fixed pver arcsoft, pt 4, activeid "0" and ap 1. lid arrives as a string and
     * is converted with NumericUtil.parseInt.
     */
    public void sendHeartbeat(int pay, String lid, String liveid, String suuid, String fpn, String fpid, int preference) {
        LiveHeartbeatData data = new LiveHeartbeatData();
        data.setFpn(fpn);
        data.setFpid(fpid);
        data.setSid(PVSourceEvent.getSid());
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct("heartbeat");
        data.setPver("arcsoft");
        data.setSuuid(suuid);
        data.setPt(4);
        data.setPay(pay);
        data.setLid(NumericUtil.parseInt(lid));
        data.setLiveid(liveid);
        data.setActiveid("0");
        data.setIdx(idx);
        data.setAp(1);
        data.setDef(preference);
        String svid = ReportParamsManager.getInstance().getSvid();
        if (!TextUtils.isEmpty(svid)) {
            data.setSvid(svid);
        }
        mReporter.postByJson(getReportUrl(), JsonUtil.toJsonByType(data, LiveHeartbeatData.class), null);
        // The increment comes after the post, so the first heartbeat after postVvEvent carries idx
        // 0.
        idx++;
    }

    /**
     * Full form: the caller supplies pver, pt and activeid, plus ht, cpn and the three flow
     * counters, which are written straight into the public fields of the data object.
     */
    public void sendHeartbeat(int pay, String lid, String liveid, String suuid, String fpn, String fpid, int preference, String activeid,
                              String pver, int pt, int ht, int cpn, long pflow, long cflow, long tflow) {
        LiveHeartbeatData data = new LiveHeartbeatData();
        data.setFpn(fpn);
        data.setFpid(fpid);
        data.setSid(PVSourceEvent.getSid());
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());
        data.setAct("heartbeat");
        data.setPver(pver);
        data.setSuuid(suuid);
        data.setPt(pt);
        data.setPay(pay);
        data.setLid(NumericUtil.parseInt(lid));
        data.setLiveid(liveid);
        data.setActiveid(activeid);
        data.setIdx(idx);
        data.setAp(1);
        data.setDef(preference);
        data.ht = ht;
        data.cpn = cpn;
        data.pflow = pflow;
        data.cflow = cflow;
        data.tflow = tflow;
        String svid = ReportParamsManager.getInstance().getSvid();
        if (!TextUtils.isEmpty(svid)) {
            data.setSvid(svid);
        }
        mReporter.postByJson(getReportUrl(), JsonUtil.toJsonByType(data, LiveHeartbeatData.class), null);
        idx++;
    }

    @Override
    protected String getReportUrl() {
        return !AppBaseInfoUtil.isOverSea() ? "https://event.log.cyvenor.com/dispatcher.do" : "https://hd-mobile-v1.log.cyvenor.com/dispatcher.do";
    }
}

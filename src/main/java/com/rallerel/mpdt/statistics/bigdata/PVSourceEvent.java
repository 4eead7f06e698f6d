package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.rallerel.mpdt.statistics.StatisticsNetConstant;

import java.util.UUID;

/**
 * Page-view (PV) reporter. Each report names the current page (cpn, cpid) and the page before it
 * (fpn, fpid), then makes the current page the source of the next report.
 */
public class PVSourceEvent extends BaseDataEvent {

    private static final String BID = "2.5.1.1";
    private static volatile PVSourceEvent sInstance;
    /** 本次启动的会话id */
    private static final String RUN_SID = UUID.randomUUID().toString().replace("-", "");
    private static String sSid = RUN_SID;

    /** 播放页的来源页，用于从播放页返回或续播时重新上报 */
    private String mVodFpn;
    private String mVodFpid;

    private PVSourceEvent(Context context) {
        super(context);
    }

    public static PVSourceEvent createEvent(Context context) {
        if (sInstance == null) {
            synchronized (PVSourceEvent.class) {
                if (sInstance == null) {
                    sInstance = new PVSourceEvent(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public static PVSourceEvent getInstance(Context context) {
        return createEvent(context);
    }

    /** PV会话id: 每次PV都带上，同一次启动内不变。 */
    public static String getSid() {
        return sSid;
    }

    public static String getRunSid() {
        return RUN_SID;
    }

    public void sendNormalPVData(String cpn, String cpid, String stid, String spid, String cpa) {
        RequestParams params = createParams(cpn, cpid);
        params.put("stid", nonNull(stid));
        params.put("spid", nonNull(spid));
        params.put("cpa", nonNull(cpa));
        send(cpn, cpid, params);
    }

    public void sendNormalPVData(String cpn, String cpid, String operator, String reserve, String cpa, String action) {
        RequestParams params = createParams(cpn, cpid);
        params.put("operator", nonNull(operator));
        params.put("reserve", nonNull(reserve));
        params.put("cpa", nonNull(cpa));
        params.put("action", nonNull(action));
        send(cpn, cpid, params);
    }

    public void sendPVData(String cpn, String cpid) {
        sendNormalPVData(cpn, cpid, "", "", "");
    }

    public void sendPVData(String cpn, String cpid, String cid) {
        RequestParams params = createParams(cpn, cpid);
        params.put("cid", nonNull(cid));
        send(cpn, cpid, params);
    }

    public void sendPVData(String cpn, String cpid, String operator, String reserve, String cpa, String action) {
        sendNormalPVData(cpn, cpid, operator, reserve, cpa, action);
    }

    public void sendPVData(String cpn, String cpid, String fstlvlId, String clipId, String objType, String cpa,
                           String reserve) {
        RequestParams params = createParams(cpn, cpid);
        params.put("fstlvlid", nonNull(fstlvlId));
        params.put("clipid", nonNull(clipId));
        params.put("objtype", nonNull(objType));
        params.put("cpa", nonNull(cpa));
        params.put("reserve", nonNull(reserve));
        send(cpn, cpid, params);
    }

    /**
     * Search pages: the keyword goes in skw. Without allowRepeat a search page that is already
     * the current page is not reported again.
     */
    public void sendSearchPVData(String cpn, String cpid, String keyword, boolean allowRepeat) {
        ReportParamsManager manager = ReportParamsManager.getInstance();
        if (!allowRepeat && TextUtils.equals(nonNull(cpn), manager.pvFpn) && TextUtils.equals(nonNull(cpid), manager.pvFpid)) {
            return;
        }
        RequestParams params = createParams(cpn, cpid);
        params.put("skw", nonNull(keyword));
        send(cpn, cpid, params);
    }

    public void sendLivePVData(String cpn, String cpid, String lid, String cameraId, String cpa) {
        RequestParams params = createParams(cpn, cpid);
        params.put("lid", nonNull(lid));
        params.put("cameraid", nonNull(cameraId));
        params.put("cpa", nonNull(cpa));
        params.put("islive", "1");
        send(cpn, cpid, params);
    }

    public void sendPlayerPVData(String cpn, String cpid, String fstlvlId, String clipId, String fpa, String fpos,
                                 String ftl, String pt, String plId, String seriesId, String reserve, String fpt,
                                 String dateNo, int isFull, int isAutoPlay, boolean isHallRecommend) {
        sendPlayerPVData(cpn, cpid, fstlvlId, clipId, fpa, fpos, ftl, pt, plId, seriesId, reserve, fpt, dateNo,
                isFull, isAutoPlay, isHallRecommend, null);
    }

    public void sendPlayerPVData(String cpn, String cpid, String fstlvlId, String clipId, String fpa, String fpos,
                                 String ftl, String pt, String plId, String seriesId, String reserve, String fpt,
                                 String dateNo, int isFull, int isAutoPlay, boolean isHallRecommend,
                                 String prseqid) {
        ReportParamsManager manager = ReportParamsManager.getInstance();
        // 播放页的来源页留给续播时重新上报
        mVodFpn = manager.pvFpn;
        mVodFpid = manager.pvFpid;
        RequestParams params = createParams(cpn, cpid);
        params.put("fstlvlid", nonNull(fstlvlId));
        params.put("clipid", nonNull(clipId));
        params.put("fpa", nonNull(fpa));
        params.put("fpos", nonNull(fpos));
        params.put("ftl", nonNull(ftl));
        params.put("pt", nonNull(pt));
        params.put("plid", nonNull(plId));
        params.put("seriesid", nonNull(seriesId));
        params.put("reserve", nonNull(reserve));
        params.put("fpt", isHallRecommend ? nonNull(fpt) : "");
        params.put("datano", nonNull(dateNo));
        params.put("isfull", String.valueOf(isFull));
        params.put("ap", String.valueOf(isAutoPlay));
        params.put("prseqid", nonNull(prseqid));
        send(cpn, cpid, params);
    }

    /** A channel's page: page "1" with the channel's id, as the channel pages report it. */
    public void onChannelShow(String channelId, boolean yfOpen, String channel, String uuid) {
        onShowByCpid("1", channelId, yfOpen, channel, uuid);
    }

    public void onShowByCurrentPageNumber(String cpn, boolean yfOpen, String channel, String uuid) {
        onShowByCpid(cpn, "", yfOpen, channel, uuid);
    }

    public void onShowByCpid(String cpn, String cpid, boolean yfOpen, String channel, String uuid) {
        RequestParams params = createParams(cpn, cpid);
        params.put("yf", yfOpen ? "1" : "0");
        params.put("ch", nonNull(channel));
        params.put("uuid", nonNull(uuid));
        send(cpn, cpid, params);
    }

    public void onVideoShow(String cpn, String cpid, String actId, String reserve, boolean yfOpen, String channel,
                            String uuid) {
        RequestParams params = createParams(cpn, cpid);
        params.put("actid", nonNull(actId));
        params.put("reserve", nonNull(reserve));
        params.put("yf", yfOpen ? "1" : "0");
        params.put("ch", nonNull(channel));
        params.put("uuid", nonNull(uuid));
        send(cpn, cpid, params);
    }

    /** 片库页: 页面号为片库类型id */
    public void onChannelFilmLibrayShow(String typeId, boolean yfOpen, String channel, String uuid) {
        onShowByCpid("9", typeId, yfOpen, channel, uuid);
    }

    /** 从播放页回到前台时，恢复播放页为当前页，来源页恢复为进播放页前的页面。 */
    public void resetPVReportParams(String cpn, String cpid, String fpa, String ftl) {
        ReportParamsManager manager = ReportParamsManager.getInstance();
        if (mVodFpn != null) {
            manager.lastCpn = mVodFpn;
            manager.lastCpid = mVodFpid;
        }
        manager.pvFpn = nonNull(cpn);
        manager.pvFpid = nonNull(cpid);
    }

    public void resetPVReportParams() {
        mVodFpn = null;
        mVodFpid = null;
    }

    /** 播放页关闭: 下一个页面的来源页回到进播放页前的页面。 */
    public void resetWhenFinishVod() {
        if (mVodFpn != null) {
            ReportParamsManager manager = ReportParamsManager.getInstance();
            manager.pvFpn = mVodFpn;
            manager.pvFpid = mVodFpid;
            mVodFpn = null;
            mVodFpid = null;
        }
    }

    private RequestParams createParams(String cpn, String cpid) {
        ReportParamsManager manager = ReportParamsManager.getInstance();
        RequestParams params = new RequestParams();
        params.put("bid", BID);
        params.put("act", "pv");
        params.put("cpn", nonNull(cpn));
        params.put("cpid", nonNull(cpid));
        params.put("fpn", nonNull(manager.pvFpn));
        params.put("fpid", nonNull(manager.pvFpid));
        params.put("sid", getSid());
        params.put("runsid", RUN_SID);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        params.put("uuid", nonNull(AppBaseInfoUtil.getUUId()));
        params.put("did", nonNull(AppBaseInfoUtil.getDeviceId()));
        params.put("ch", nonNull(AppBaseInfoUtil.getChannel()));
        params.put("aver", nonNull(AppBaseInfoUtil.getVersionNameByTablet()));
        params.put("src", nonNull(AppBaseInfoUtil.getSrcForReport()));
        return params;
    }

    private void send(String cpn, String cpid, RequestParams params) {
        mReporter.postByParams(getReportUrl(), params);
        // 本页成为下一次上报的来源页
        ReportParamsManager manager = ReportParamsManager.getInstance();
        manager.lastCpn = manager.pvFpn;
        manager.lastCpid = manager.pvFpid;
        manager.pvFpn = nonNull(cpn);
        manager.pvFpid = nonNull(cpid);
    }

    @Override
    protected String getReportUrl() {
        return !AppBaseInfoUtil.isOverSea() ? StatisticsNetConstant.PVSOURCE_URL : StatisticsNetConstant.PVSOURCE_URL_ABROAD;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}

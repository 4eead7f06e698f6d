package com.rallerel.mpdt.statistics.recommand;

import android.content.Context;

import com.cyvenor.task.TaskStarter;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.rallerel.mpdt.statistics.StatisticsNetConstant;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.mpdt.util.GuidUtil;

/**
 * Reports of the recommendation modules (hot, guess-you-like, related, series, second pages):
 * which recommendation (ver, reqid, rcdata, rctype) was shown (pv) or clicked, and where. Every
 * report carries act and the common fields, and goes to the recommendation log.
 */
public class RecommendEvent extends BaseDataEvent {

    public static RecommendEvent createEvent(Context context) {
        return new RecommendEvent(context);
    }

    /** The client's unique id of the statistics, made and kept on the first call (GuidUtil). */
    public static String getGUID(TaskStarter taskStarter) {
        return GuidUtil.getGuid(taskStarter.getContext());
    }

    private RecommendEvent(Context context) {
        super(context);
    }


    public void sendRecommendBdrelatePvData(String ver, String reqid, String rcdata, String vid, String auto, String cid, String rctype) {
        RequestParams params = createParams("bdrelatepv");
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("rcdata", rcdata);
        params.put("vid", vid);
        params.put("ap", auto);
        params.put("cid", cid);
        params.put("rctype", rctype);
        send(params);
    }

    public void sendRecommendChangeData(String uuid, String ver, String reqid, String ch, boolean yf, String rcdata, String hitid, String pos, String chid, String rctype) {
        RequestParams params = createParams("change");
        params.put("uuid", uuid);
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("ch", ch);
        params.put("isyf", yf ? "1" : "0");
        params.put("rcdata", rcdata);
        params.put("hitid", hitid);
        params.put("pos", pos);
        params.put("chid", chid);
        params.put("rctype", rctype);
        send(params);
    }

    public void sendRecommendData(String uuid, String ver, String reqid, String rcdata, String hitid, String ch, int pos, String cvid, boolean yf, int type) {
        RequestParams params = createParams("click");
        params.put("uuid", uuid);
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("rcdata", rcdata);
        params.put("hitid", hitid);
        params.put("ch", ch);
        params.put("pos", String.valueOf(pos));
        params.put("cvid", cvid);
        params.put("isyf", yf ? "1" : "0");
        params.put("type", String.valueOf(type));
        send(params);
    }

    public void sendRecommendData(String ver, String reqid, String rcdata, String hitid, int pos, String vid, String auto, String cid, String rctype) {
        RequestParams params = createParams("click");
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("rcdata", rcdata);
        params.put("hitid", hitid);
        params.put("pos", String.valueOf(pos));
        params.put("vid", vid);
        params.put("ap", auto);
        params.put("cid", cid);
        params.put("rctype", rctype);
        send(params);
    }

    public void sendRecommendHotClickData(String uuid, String ver, String reqid, String rcdata, boolean yf, String hitid, String ch, String pos, int tabid, String rctype) {
        RequestParams params = createParams("hotclick");
        params.put("uuid", uuid);
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("rcdata", rcdata);
        params.put("isyf", yf ? "1" : "0");
        params.put("hitid", hitid);
        params.put("ch", ch);
        params.put("pos", pos);
        params.put("tabid", String.valueOf(tabid));
        params.put("rctype", rctype);
        send(params);
    }

    public void sendRecommendHotData(String uuid, String ver, String reqid, String rcdata, String hitid, String ch, int pos, boolean yf, String chid, String rctype) {
        RequestParams params = createParams("hot");
        params.put("uuid", uuid);
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("rcdata", rcdata);
        params.put("hitid", hitid);
        params.put("ch", ch);
        params.put("pos", String.valueOf(pos));
        params.put("isyf", yf ? "1" : "0");
        params.put("chid", chid);
        params.put("rctype", rctype);
        send(params);
    }

    public void sendRecommendHotData(String uuid, String ver, String reqid, String rcdata, String hitid, String ch, int pos, boolean yf) {
        RequestParams params = createParams("hot");
        params.put("uuid", uuid);
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("rcdata", rcdata);
        params.put("hitid", hitid);
        params.put("ch", ch);
        params.put("pos", String.valueOf(pos));
        params.put("isyf", yf ? "1" : "0");
        send(params);
    }

    public void sendRecommendHotPvClickData(String uuid, String ver, String reqid, String rcdata, boolean yf, int tabid, String rctype) {
        RequestParams params = createParams("hotpvclick");
        params.put("uuid", uuid);
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("rcdata", rcdata);
        params.put("isyf", yf ? "1" : "0");
        params.put("tabid", String.valueOf(tabid));
        params.put("rctype", rctype);
        send(params);
    }

    public void sendRecommendHotPvData(String ver, String reqid, String rcdata, String param, String rctype) {
        RequestParams params = createParams("hotpv");
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("rcdata", rcdata);
        params.put("param", param);
        params.put("rctype", rctype);
        send(params);
    }

    public void sendRecommendInterestPvData(String ver, String reqid, String rcdata, String hitid, String pos, String param, String rctype) {
        RequestParams params = createParams("interestpv");
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("rcdata", rcdata);
        params.put("hitid", hitid);
        params.put("pos", pos);
        params.put("param", param);
        params.put("rctype", rctype);
        send(params);
    }

    public void sendRecommendMoreData(String uuid, String ver, String reqid, String ch, boolean yf, String rcdata, String hitid, int pos, int chid, String rctype, String type) {
        RequestParams params = createParams("more");
        params.put("uuid", uuid);
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("ch", ch);
        params.put("isyf", yf ? "1" : "0");
        params.put("rcdata", rcdata);
        params.put("hitid", hitid);
        params.put("pos", String.valueOf(pos));
        params.put("chid", String.valueOf(chid));
        params.put("rctype", rctype);
        params.put("type", type);
        send(params);
    }

    public void sendRecommendRelBdData(String ver, String reqid, String rcdata, String hitid, int pos, String vid, String auto, String cid, String rctype) {
        RequestParams params = createParams("relbd");
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("rcdata", rcdata);
        params.put("hitid", hitid);
        params.put("pos", String.valueOf(pos));
        params.put("vid", vid);
        params.put("ap", auto);
        params.put("cid", cid);
        params.put("rctype", rctype);
        send(params);
    }

    public void sendRecommendRelData(String uuid, String ver, String reqid, String rcdata, String hitid, String ch, int pos, String cvid, boolean yf, int type) {
        RequestParams params = createParams("rel");
        params.put("uuid", uuid);
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("rcdata", rcdata);
        params.put("hitid", hitid);
        params.put("ch", ch);
        params.put("pos", String.valueOf(pos));
        params.put("cvid", cvid);
        params.put("isyf", yf ? "1" : "0");
        params.put("type", String.valueOf(type));
        send(params);
    }

    public void sendRecommendRelatePvData(String ver, String reqid, String rcdata, String vid, String auto, String cid, String rctype) {
        RequestParams params = createParams("relatepv");
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("rcdata", rcdata);
        params.put("vid", vid);
        params.put("ap", auto);
        params.put("cid", cid);
        params.put("rctype", rctype);
        send(params);
    }

    public void sendRecommendSearchInterestPvData(String ver, String reqid, String rcdata, String hitid, String pos, String param, String rctype) {
        RequestParams params = createParams("searchinterestpv");
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("rcdata", rcdata);
        params.put("hitid", hitid);
        params.put("pos", pos);
        params.put("param", param);
        params.put("rctype", rctype);
        send(params);
    }

    public void sendRecommendSecondClickData(boolean yf, String hitid, String rcdata, String ver, String reqid, String pos, String category, String rctype, String ctxt) {
        RequestParams params = createParams("secondclick");
        params.put("isyf", yf ? "1" : "0");
        params.put("hitid", hitid);
        params.put("rcdata", rcdata);
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("pos", pos);
        params.put("category", category);
        params.put("rctype", rctype);
        params.put("ctxt", ctxt);
        send(params);
    }

    public void sendRecommendSecondPvData(boolean yf, String ver, String reqid, String rcdata, String category, String rctype) {
        RequestParams params = createParams("secondpv");
        params.put("isyf", yf ? "1" : "0");
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("rcdata", rcdata);
        params.put("category", category);
        params.put("rctype", rctype);
        send(params);
    }

    public void sendRecommendSeriesData(String ver, String reqid, String rcdata, String hitid, int pos, String vid, String auto, String cid, String rctype) {
        RequestParams params = createParams("seriesclick");
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("rcdata", rcdata);
        params.put("hitid", hitid);
        params.put("pos", String.valueOf(pos));
        params.put("vid", vid);
        params.put("ap", auto);
        params.put("cid", cid);
        params.put("rctype", rctype);
        send(params);
    }

    public void sendRecommendSeriesPvData(String ver, String reqid, String rcdata, String vid, String auto, String cid, String rctype) {
        RequestParams params = createParams("seriespv");
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("rcdata", rcdata);
        params.put("vid", vid);
        params.put("ap", auto);
        params.put("cid", cid);
        params.put("rctype", rctype);
        send(params);
    }

    public void sendRecommendUserData(String uuid, String ver, String reqid, String rcdata, String hitid, String ch, int pos, boolean yf) {
        RequestParams params = createParams("user");
        params.put("uuid", uuid);
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("rcdata", rcdata);
        params.put("hitid", hitid);
        params.put("ch", ch);
        params.put("pos", String.valueOf(pos));
        params.put("isyf", yf ? "1" : "0");
        send(params);
    }

    public void sendRecommendUserData(String ver, String reqid, String rcdata, String hitid, int pos, String chid, String rctype) {
        RequestParams params = createParams("user");
        params.put("ver", ver);
        params.put("reqid", reqid);
        params.put("rcdata", rcdata);
        params.put("hitid", hitid);
        params.put("pos", String.valueOf(pos));
        params.put("chid", chid);
        params.put("rctype", rctype);
        send(params);
    }

    /** A click on the search page's guess-you-like: the same "user" report. */
    public void sendRecommendSearchsUserData(String ver, String reqid, String rcdata, String hitid, int pos, String chid, String rctype) {
        sendRecommendUserData(ver, reqid, rcdata, hitid, pos, chid, rctype);
    }

    private RequestParams createParams(String act) {
        RequestParams params = new RequestParams();
        params.put("act", act);
        params.put("time", DateUtil.getTimeSFMNone(System.currentTimeMillis()));
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("uuid", AppBaseInfoUtil.getUUId());
        params.put("ch", AppBaseInfoUtil.getChannel());
        params.put("aver", AppBaseInfoUtil.getVersionNameByTablet());
        params.put("sid", PVSourceEvent.getSid());
        return params;
    }

    private void send(RequestParams params) {
        mReporter.postByParams(getReportUrl(), params);
    }

    @Override
    protected String getReportUrl() {
        return StatisticsNetConstant.RECOMMED_URL;
    }
}

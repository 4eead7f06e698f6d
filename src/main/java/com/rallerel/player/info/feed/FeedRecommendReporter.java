/*
 * Builds recommendation-feed events and sends them as GET requests. Each public report method
 * starts from getParams, which fills a fresh RequestParams with the time, device identifiers,
 * network, platform, debug flag and device/app details. It then sets an act value and its event
 * fields, and passes the set to the inherited mReporter with the URL from getReportUrl.
 */
package com.rallerel.player.info.feed;

import android.content.Context;

import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.mpdt.statistics.BaseDataEvent;

/**
 * @描述:  推荐流信息上报
 */
public class FeedRecommendReporter extends BaseDataEvent {

    protected FeedRecommendReporter(Context context) {
        super(context);
    }

    /**
     * Factory for callers outside the class hierarchy; the constructor is protected, so it can't
     * be called directly from other packages.
     */
    public static FeedRecommendReporter createEvent(Context context) {
        return new FeedRecommendReporter(context);
    }


    //vod流曝光
    public void reportVodFeedExposure(String fvid, String rcdata) {
        RequestParams params = getParams();
        params.put("act", "playfeedshow");
        params.put("fvid", fvid);
        params.put("rcdata", rcdata);
        mReporter.getByParams(getReportUrl(), params);
    }

    //vod流点击
    public void reportVodFeedClick(String fvid, String hitid, String clicktype, String fdParam) {
        RequestParams params = getParams();
        params.put("act", "playfeedclick");
        params.put("fvid", fvid);
        params.put("hitid", hitid);
        params.put("clicktype", clicktype);
        params.put("fdparam", fdParam);
        mReporter.getByParams(getReportUrl(), params);

    }

    //vod流反馈点击
    public void reportVodFeedBackClick(String hitId, String hitOptions, String hitOptionIds, String fdParams) {
        RequestParams params = getParams();
        params.put("act", "playfeedclick");
        params.put("hitid", hitId);
        // Uses the same act as reportVodFeedClick; only this fixed clicktype of 4 marks the event
        // as negative feedback rather than an ordinary click.
        params.put("clicktype", "4");//负反馈clicktype=4
        params.put("hitoptions", hitOptions);
        params.put("hitoptionIds", hitOptionIds);
        params.put("fdParams", fdParams);
        mReporter.getByParams(getReportUrl(), params);
    }

    @Override
    protected String getReportUrl() {
        return "https://crd.api.example/report/user_rec";
    }

    /**
     * Builds a new parameter set on every call, so fields added by one report never carry into the
     * next. The time is taken when the report is built.
     */
    private RequestParams getParams() {
        RequestParams params = new RequestParams();
        params.put("time", DateUtil.getTimeSFMNone(System.currentTimeMillis()));
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("oaid", AppBaseInfoUtil.getOAID());
        params.put("uuid", AppBaseInfoUtil.getUUId());
        params.put("net", NetworkUtil.getNetwork());
        params.put("platform", "android");
        // The boolean debug mode is sent as the integer 1 when on and 0 when off.
        params.put("isdebug", Constants.DEBUG_MODE ? 1 : 0);
        params.put("mf", AppBaseInfoUtil.getMf());
        params.put("mod", AppBaseInfoUtil.getModel());
        params.put("sver", AppBaseInfoUtil.getOsVersionWithAphone());
        params.put("aver", AppBaseInfoUtil.getVersionNameForBigData());
        params.put("ch", AppBaseInfoUtil.getChannel());
        return params;
    }

}

package com.rallerel.mpdt.statistics.feed;

import android.content.Context;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.ChannelClickFeedEventData;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.rallerel.mpdt.statistics.StatisticsNetConstant;

import java.util.Map;

/**
 * Clicks in the channel (home) feeds: the click fields of EventClickData plus what was clicked
 * in which module (ChannelClickFeedEventData), under the act of the kind of feed.
 */
public class ChannelClickFeedEvent extends BaseDataEvent {

    public static final String ACT_FEED_BACK = "chfeedback";
    public static final String ACT_ZF_FEED_BACK = "chfwatchback";

    public ChannelClickFeedEvent(Context context) {
        super(context);
    }

    public void reportFeedVideo(ChannelClickFeedEventData data) {
        report(ChannelClickFeedEventData.ACT, data);
    }

    public void reportFeedVod(ChannelClickFeedEventData data) {
        report(ChannelClickFeedEventData.ACT, data);
    }

    public void reportUserFeed(ChannelClickFeedEventData data) {
        report(ChannelClickFeedEventData.ACT, data);
    }

    public void reportNewsFeedVideo(ChannelClickFeedEventData data) {
        report(ChannelClickFeedEventData.ACT_NEWS_FEED, data);
    }

    public void reportTopicClick(ChannelClickFeedEventData data) {
        report(ChannelClickFeedEventData.ACT_TOPIC_FEED, data);
    }

    public void reportZFeedVideo(ChannelClickFeedEventData data) {
        report(ChannelClickFeedEventData.ZF_ACT, data);
    }

    /** Negative feedback on a feed item (the options picked are in hitoptions). */
    public void reportFeedBack(ChannelClickFeedEventData data) {
        report(ACT_FEED_BACK, data);
    }

    public void reportZFFeedBack(ChannelClickFeedEventData data) {
        report(ACT_ZF_FEED_BACK, data);
    }

    /** Params built by the caller (act included) on top of the common click fields. */
    public void report(Map<String, String> params) {
        if (params == null) {
            return;
        }
        RequestParams requestParams = new EventClickData().createRequestParams();
        for (Map.Entry<String, String> e : params.entrySet()) {
            requestParams.put(e.getKey(), e.getValue());
        }
        requestParams.put("bid", "2.5.5.5");
        mReporter.postByParams(getReportUrl(), requestParams);
    }

    private void report(String act, ChannelClickFeedEventData data) {
        if (data == null) {
            return;
        }
        RequestParams params = new EventClickData(act, "").createRequestParams();
        params.put("cid", data.cid);
        params.put("fdmoduleid", data.fdmoduleid);
        params.put("fdmoduletype", data.fdmoduletype);
        params.put("fdvalue", data.fdvalue);
        params.put("fdparam", data.fdparam);
        params.put("clicktype", data.clicktype);
        params.put("hitid", data.hitid);
        params.put("hitpreview", data.hitpreview);
        params.put("hittags", data.hittags);
        params.put("hittagIds", data.hittagIds);
        params.put("hitoptions", data.hitoptions);
        params.put("hitoptionIds", data.hitoptionIds);
        params.put("bid", "2.5.5.5");
        mReporter.postByParams(getReportUrl(), params);
    }

    @Override
    protected String getReportUrl() {
        return AppBaseInfoUtil.isOverSea() ? StatisticsNetConstant.URL_BIG_DATA_CLICK_REPORT_ABROAD
                : StatisticsNetConstant.URL_BIG_DATA_CLICK_REPORT;
    }
}

package com.rallerel.mpdt.statistics.feed;

import android.content.Context;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.ChannelShowFeedEventData;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.rallerel.mpdt.statistics.StatisticsNetConstant;

/**
 * Exposure of the channel (home) feeds: which items of which channel were shown (rcdata, a JSON
 * array), under the act of the kind of feed.
 */
public class ChannelShowFeedEvent extends BaseDataEvent {

    public ChannelShowFeedEvent(Context context) {
        super(context);
    }

    public void reportFeed(String rcdata, String cid) {
        report(ChannelShowFeedEventData.ACT, cid, rcdata, null);
    }

    public void reportBannerShow(String rcdata, String cid) {
        report(ChannelShowFeedEventData.ACT_CHBANNERSHOW, cid, rcdata, null);
    }

    public void reportHotShow(String rcdata, String cid) {
        report(ChannelShowFeedEventData.ACT_CHHOTSHOW, cid, rcdata, null);
    }

    public void reportNewsFeed(String rcdata, String cid) {
        report(ChannelShowFeedEventData.ACT_NEWS_FEED, cid, rcdata, null);
    }

    public void reportTopicFeed(String cid, String rcdata) {
        report(ChannelShowFeedEventData.ACT_TOPIC_FEED, cid, rcdata, null);
    }

    /** A chase (zhuifan) module shown: its item (childid) and the module's params. */
    public void reportZFeed(String childId, String cid, String fdParams) {
        report(ChannelShowFeedEventData.ZF_ACT, cid, childId, fdParams);
    }

    private void report(String act, String cid, String rcdata, String fdParams) {
        RequestParams params = new EventClickData(act, "").createRequestParams();
        params.put("cid", cid);
        params.put("rcdata", rcdata);
        if (fdParams != null) {
            params.put("fdParams", fdParams);
        }
        params.put("bid", "2.5.5.5");
        mReporter.postByParams(getReportUrl(), params);
    }

    @Override
    protected String getReportUrl() {
        return AppBaseInfoUtil.isOverSea() ? StatisticsNetConstant.URL_BIG_DATA_CLICK_REPORT_ABROAD
                : StatisticsNetConstant.URL_BIG_DATA_CLICK_REPORT;
    }
}

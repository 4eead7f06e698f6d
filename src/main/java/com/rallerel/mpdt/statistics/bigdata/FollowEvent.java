/*
 * Posts follow data as request parameters through the inherited mReporter, adding a fixed bid to
 * what the data object builds and skipping null data. getReportUrl picks one of two endpoints
 * depending on whether the app runs in overseas mode.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.EventFollowData;
import com.rallerel.mpdt.statistics.BaseDataEvent;

public class FollowEvent extends BaseDataEvent {
    protected FollowEvent(Context context) {
        super(context);
    }

    public static final FollowEvent createEvent(Context context) {
        return new FollowEvent(context);
    }

    public void reportFollowData(EventFollowData followData) {
        if (followData != null) {
            RequestParams params = followData.createRequestParams();
            params.put("bid","2.1.8");
            mReporter.postByParams(getReportUrl(), params);
        }
    }

    @Override
    protected String getReportUrl() {
        return !AppBaseInfoUtil.isOverSea() ? "https://aphone.v1.cyvenor.com/dispatcher.do" :
                "https://hd-aphone-v0.log.cyvenor.com/follow.php";
    }
}

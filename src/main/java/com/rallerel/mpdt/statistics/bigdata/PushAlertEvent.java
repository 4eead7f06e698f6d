/*
 * Posts push-alert data as request parameters through the inherited mReporter, adding a fixed bid
 * to what the data object builds and skipping null data. The endpoint depends on overseas mode,
 * and creatEvent returns a new instance per call.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.EventPushAlertData;
import com.rallerel.mpdt.statistics.BaseDataEvent;

public class PushAlertEvent extends BaseDataEvent {

    protected PushAlertEvent(Context context) {
        super(context);
    }

    public static final PushAlertEvent creatEvent(Context context) {
        return new PushAlertEvent(context);
    }

    public void reportPushAlertData(EventPushAlertData pushAlertData) {
        if (pushAlertData != null) {
            RequestParams params = pushAlertData.createRequestParams();
            params.put("bid", "2.1.8");
            mReporter.postByParams(getReportUrl(), params);
        }
    }

    @Override
    protected String getReportUrl() {
        return !AppBaseInfoUtil.isOverSea() ? "https://aphone.v1.cyvenor.com/dispatcher.do" :
                "https://hd-aphone-v0.log.cyvenor.com/follow.php";
    }
}

/*
 * Reports a scheme event: postSchemeEvent stamps the given SchemeData with a fixed bid and the act
 * "schema", then posts its JSON form as raw data to the URL from getReportUrl through the
 * inherited mReporter. Null data sends nothing.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.rallerel.mpdt.data.SchemeData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.cyvenor.json.JsonUtil;

/**
 * SchemeEvent
 * Scheme 事件上报
 *
 */
public class SchemeEvent extends BaseDataEvent {

    public final String TAG = "SchemeEvent";

    public static SchemeEvent createEvent(Context context) {
        return new SchemeEvent(context);
    }

    private SchemeEvent(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Scheme 事件上报
     *
     * @param data
     */
    public void postSchemeEvent(SchemeData data) {
        if (data != null) {
            // The bid and act are set on the caller's object, so they stay on it after the call.
            data.setBid("2.1.11");
            data.setAct("schema");
            mReporter.postRawData(getReportUrl(), JsonUtil.toJson(data, SchemeData.class));
        }
    }
}

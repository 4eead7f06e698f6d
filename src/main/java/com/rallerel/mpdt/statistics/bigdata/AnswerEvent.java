/*
 * Sends answer PV reports. Callers get an instance from createEvent, then reportPV turns an
 * AnswerData into request parameters and issues a GET through the inherited reporter to the fixed
 * URL returned by getReportUrl.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.rallerel.mpdt.data.AnswerData;
import com.rallerel.mpdt.statistics.BaseDataEvent;

/**
 * 答题数据点进行上报
 */

public class AnswerEvent extends BaseDataEvent {

    private static final String TAG = "AnswerEvent";

    /**
     * Returns a new instance on every call; the constructor is private, so this is the only way to
     * build one.
     */
    public static AnswerEvent createEvent(Context context){
        return new AnswerEvent(context);
    }

    private AnswerEvent(Context context) {
        super(context);
    }

    /**
     * 答题PV上报
     *
     * @param data 上报的数据
     */
    public void reportPV(AnswerData data) {
        // A null data is skipped silently, so no request is sent and the caller gets no signal.
        if (data != null){
            mReporter.getByParams(getReportUrl(), data.createRequestParams());
        }
    }

    /**
     * PV上报的接口
     */
    @Override
    protected String getReportUrl() {
        return "https://answer.api.example/log/pv.php";
    }

}

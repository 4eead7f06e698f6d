/*
 * Posts play-speed data as request parameters to one fixed endpoint through the inherited
 * mReporter. Null data is ignored, and each createEvent call returns a new instance.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.rallerel.mpdt.data.PlaySpeedData;
import com.rallerel.mpdt.statistics.BaseDataEvent;

public class PlaySpeedEvent extends BaseDataEvent{

    private PlaySpeedEvent(Context context) {
        super(context);
        this.context = context;
    }

    public static PlaySpeedEvent createEvent(Context context) {
        return new PlaySpeedEvent(context);
    }

    public void sendPlaySpeedEvent(PlaySpeedData data) {
        if (data != null) {
            mReporter.postByParams(getReportUrl(), data.getRequestParams());
        }
    }

    @Override
    protected String getReportUrl() {
        return "https://aphone.v1.cyvenor.com/dispatcher.do";
    }
}

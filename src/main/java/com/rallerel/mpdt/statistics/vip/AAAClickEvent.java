/*
 * Sends one click report built from AAAEventClickData. createEvent returns a new instance for a
 * Context. reportData turns the data into request parameters and passes them, with the address
 * from getReportUrl, to the inherited reporter.
 */
package com.rallerel.mpdt.statistics.vip;

import android.content.Context;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.mpdt.data.AAAEventClickData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.rallerel.mpdt.statistics.bigdata.StatisticsRequestListener;

public class AAAClickEvent extends BaseDataEvent {

    protected AAAClickEvent(final Context context) {
        super(context);
    }

    public static AAAClickEvent createEvent(final Context context) {
        return new AAAClickEvent(context);
    }


    public void reportData(final AAAEventClickData data) {
        // A null data argument sends nothing and builds no parameters.
        if (data != null) {
            RequestParams requestParams = data.createRequestParams();
            mReporter.getByParams(getReportUrl(), requestParams, new StatisticsRequestListener() {
                @Override
                public void onFailure(int i, String s, Throwable throwable) {

                }
            });
        }
    }

    @Override
    protected String getReportUrl() {
        return "http://audit.stats.example/audit_product_exit.html";
    }
}

/*
 * Posts a watch record for a video through StatisticsReport. Nothing is sent without a vid; cid
 * and pid are added only when non-empty, and invoker is always LDV_INVOKER.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.text.TextUtils;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.mpdt.util.StatisticsReport;

/**
 * LDV 上报
 */
public class LDVReporter {
    private static final int LDV_INVOKER = 3;

    public static void postWatchEvent(String vid, String cid, String pid) {
        if (TextUtils.isEmpty(vid)) {
            return;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.put("vid", vid);
        if (!TextUtils.isEmpty(cid)) {
            requestParams.put("cid", cid);
        }

        if (!TextUtils.isEmpty(pid)) {
            requestParams.put("pid", pid);
        }

        requestParams.put("invoker", LDV_INVOKER);
        StatisticsReport.getInstance().postByParams("http://vc.cyvenor.com/v3/watch", requestParams);
    }
}

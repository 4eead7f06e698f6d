/*
 * Report type whose endpoint depends only on the host app's package name: a match with the fixed
 * constant selects the HTTPS abroad endpoint, anything else the default. Both getAction()
 * arguments are ignored.
 */
package com.cyvenor.live.tools.statistics;

import android.content.Context;

class VodReport extends AbstractReport {
    private static final String ACTION = "http://log.v2.vod-stats.example/dispatcher.do";
    private static final String ACTION_ABROAD = "https://mobile-v1.log.vod-stats.example/dispatcher.do";
    private static final String MGTV_INTER_PACKAGE_NAME = "com.rallerel.imgo.activity.inter";

    private Context context;
    public VodReport(int mLogType, Context context) {
        super(mLogType);
        this.context = context;
    }

    @Override
    public String getAction(int type, boolean isAbroad) {
        return this.context.getPackageName().equals(MGTV_INTER_PACKAGE_NAME) ? ACTION_ABROAD : ACTION;
    }
}

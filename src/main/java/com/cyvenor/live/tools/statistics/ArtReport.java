/*
 * Chooses the endpoint for live event reports. Type TYPE_MGLIVE always posts to ACTION. Any other
 * type posts to ABROAD_ACTION only when the app's package name equals MGTV_INTER_PACKAGE_NAME. The
 * isAbroad argument is not consulted.
 */
package com.cyvenor.live.tools.statistics;

import android.content.Context;

class ArtReport extends AbstractReport {
    private static final String ACTION = "http://event-log.example/dispatcher.do";
    private static final String ABROAD_ACTION = "https://abroad-log.example/dispatcher.do";
    private static final String MGTV_INTER_PACKAGE_NAME = "com.rallerel.imgo.activity.inter";


    private Context context;

    public ArtReport(int type,Context context) {
        super(type);
        this.context = context;
    }

    @Override
    public String getAction(int type, boolean isAbroad) {

        if (type == TYPE_MGLIVE) {
            return ACTION;
        } else {
            if(context.getPackageName().equals(MGTV_INTER_PACKAGE_NAME)){
                return ABROAD_ACTION;
            }
            return ACTION;
        }
    }

}

/*
 * Wraps a FreeReporter and passes dialog, touch and reach page-view reports straight through. It
 * also offers a helper that joins a video id and a channel id into one key, and two getters that
 * return fixed ptype values.
 */
package com.rallerel.player.report.proxy;

import com.rallerel.player.report.reporter.FreeReporter;

public class FreeReportProxy{

    private FreeReporter mFreeReporter;

    public FreeReportProxy(){
        mFreeReporter = new FreeReporter();
    }

    public void dialogPVReport(String vid,int ptype,String pageName,String tip){
        mFreeReporter.dialogPV(vid,ptype, pageName, tip);
    }

    public void touchPVReport(String vid,int ptype,String pageName ,String tip){
        mFreeReporter.touchPV(vid,ptype, pageName, tip);
    }

    public void reachPVReport(String vid,int ptype,String pageName){
        mFreeReporter.reachPV(vid,ptype, pageName);
    }

    /**
     * Null ids count as empty. The result is videoId + "_" + channelId when either id is
     * non-empty, so ("c1", null) gives "_c1". Two empty or null ids give "".
     */
    public String getVideoUnid(String channelId,String videoId) {
        if (channelId == null) {
            channelId = "";
        }
        if (videoId == null) {
            videoId = "";
        }
        if (!"".equals(channelId) || !"".equals(videoId)) {
            return videoId + "_" + channelId;
        } else {
            return "";
        }
    }

    public int getVodPtype(){
        return 3;
    }

    public int getExtendPtype(){
        return 15;
    }
}

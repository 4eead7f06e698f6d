/*
 * Sends free-guide statistics events tagged with the screen size through one FreeGuideEvent,
 * created at construction from the application context. The three methods differ in the event name
 * passed and in which argument position carries the login count or the source; any unused
 * positions are filled with empty strings.
 */
package com.rallerel.player.report.reporter;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.statistics.free.FreeGuideEvent;

public class FreeReporter {


    private FreeGuideEvent mFreeGuideEvent;

    public FreeReporter() {
        initReportEvent();
    }

    private void initReportEvent() {
        mFreeGuideEvent = FreeGuideEvent.createEvent(BaseApplication.getContext());
    }

    public void dialogPV(String dialogType, int currDialogTimer, String mgtvId, String appLoginCnt) {
        // The screen size is read again on each call and formatted as width*height, for example
        // "1080*1920".
        String videoSize = ScreenUtil.getScreenWidth(BaseApplication.getContext()) + "*" + ScreenUtil.getScreenHeight(BaseApplication.getContext());
        mFreeGuideEvent.sendData(videoSize, dialogType, currDialogTimer, mgtvId, appLoginCnt, "" ,"dialogpv", "");
    }

    public void touchPV(String dialogType, int currDialogTimer, String mgtvId, String appLoginCnt) {
        String videoSize = ScreenUtil.getScreenWidth(BaseApplication.getContext()) + "*" + ScreenUtil.getScreenHeight(BaseApplication.getContext());
        // Unlike dialogPV, the login count goes in the sixth argument and the fifth is empty.
        mFreeGuideEvent.sendData(videoSize, dialogType, currDialogTimer, mgtvId, "", appLoginCnt, "touchpv", "");
    }

    public void reachPV(String dialogType, int currDialogTimer, String source) {
        String videoSize = ScreenUtil.getScreenWidth(BaseApplication.getContext()) + "*" + ScreenUtil.getScreenHeight(BaseApplication.getContext());
        // No id or login count is sent; the source goes in the last argument.
        mFreeGuideEvent.sendData(videoSize, dialogType, currDialogTimer, "", "", "" ,"reachpv", source);

    }
}

package com.rallerel.mpdt.statistics.vip;

import com.rallerel.imgo.AppContextHolder;

/**
 * The player's VIP reports: a VIP dialog shown over a video (its source, the video, the dialog's
 * kind and page), sent as a behaviour dialog PV.
 */
public class VipStatistics {

    public static void reportDialogShow(String source, String videoId, int type, String pageName) {
        VipBehaviorEvent.createEvent(AppContextHolder.getAppContext()).dialogPV(videoId, type, pageName);
    }
}

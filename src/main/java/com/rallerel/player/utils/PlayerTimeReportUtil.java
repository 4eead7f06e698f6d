/*
 * Sends one play-time report through a lazily created, shared PlayTimeReporter, adding fixed
 * content-type and flag parameters and mapping isSeek to 1 or 0.
 */
package com.rallerel.player.utils;

import com.rallerel.imgo.BaseApplication;
import com.cyvenor.data.aphone.core.report.PlayTimeReporter;

import java.util.HashMap;

public class PlayerTimeReportUtil {
    private static PlayTimeReporter sInstance ;
    public static void report(String vId,  String isad, String spType, String v, int dis, float timeMs, boolean isSeek) {
        if (sInstance == null) {
            // Created on the first report and reused for every later one.
            sInstance = new PlayTimeReporter();
        }
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("cntp", "v_play");
        pMap.put("vid", vId);
        pMap.put("isad", isad);
        pMap.put("sptype", spType);
        pMap.put("isqs", "0");
        pMap.put("isqst", "0");
        sInstance.report(BaseApplication.getContext(), v, dis, timeMs, isSeek ? 1 : 0, pMap);
    }
}

package com.cyvenor.noah.module_main.helper;

import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;

/**
 * 长视频（微短剧）频道：进入时上报页面
 */
public final class FilmChannelHelper {

    private FilmChannelHelper() {
    }

    public static void onEnter() {
        NoahReportManager.reportNewPv("noah_film", "");
    }
}

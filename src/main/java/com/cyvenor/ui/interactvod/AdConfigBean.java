package com.cyvenor.ui.interactvod;

import com.google.gson.Gson;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.mpdt.util.StatisticsReport;

import java.util.Collections;
import java.util.HashMap;

/**
 * The interactive player's play reports to the log host: the address dispatch outcomes that the
 * player sends in batches itself (built here, one map per outcome), and the first frame and play
 * errors, each of the report type that the page set when it started loading.
 */
final class AdConfigBean {

    private static final String LOG_URL = "https://v2.log.example/info.php";

    private static int reportType;

    private AdConfigBean() {
    }

    static void setReportType(int type) {
        reportType = type;
    }

    static HashMap<String, String> buildDispatchSuccess(String url, int definition) {
        return buildDispatchData(url, definition, 1);
    }

    static HashMap<String, String> buildDispatchFailure(String url, int definition) {
        return buildDispatchData(url, definition, 0);
    }

    /** One dispatch outcome: the address asked or got, the definition, and 1 for success, 0 for failure. */
    static HashMap<String, String> buildDispatchData(String url, int definition, int status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(reportType));
        map.put("act", "dispatch");
        map.put("url", url == null ? "" : url);
        map.put("def", String.valueOf(definition));
        map.put("status", String.valueOf(status));
        return map;
    }

    static void reportFirstFrame(int definition, String vid, String cdnHost) {
        HashMap<String, String> map = playData("firstframe", definition, vid, cdnHost);
        post(map);
    }

    static void reportPlayError(int definition, String vid, int errorCode, int serviceErrorNo, String cdnHost) {
        HashMap<String, String> map = playData("playerror", definition, vid, cdnHost);
        map.put("e", String.valueOf(errorCode));
        map.put("se", String.valueOf(serviceErrorNo));
        post(map);
    }

    private static HashMap<String, String> playData(String act, int definition, String vid, String cdnHost) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(reportType));
        map.put("act", act);
        map.put("vid", vid == null ? "" : vid);
        map.put("def", String.valueOf(definition));
        map.put("cdn", cdnHost == null ? "" : cdnHost);
        return map;
    }

    private static void post(HashMap<String, String> map) {
        StatisticsReport.getInstance().postByParams(LOG_URL,
                new RequestParams("hdj", new Gson().toJson(Collections.singletonList(map))));
    }
}

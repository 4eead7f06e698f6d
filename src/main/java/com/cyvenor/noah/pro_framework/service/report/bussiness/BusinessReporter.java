package com.cyvenor.noah.pro_framework.service.report.bussiness;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.DominUrl;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.noah.network.noahapi.client.MgHttpParams;
import com.cyvenor.noah.pro_framework.service.report.bussiness.operation.OpData;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The short-video screens' business reports: each report is one request to the report host with
 * the action (act) and its values, sent in the background; its answer is not used.
 */
public final class BusinessReporter {
    static final String REPORT_URL = "https://noah.report.example/report/business";

    private BusinessReporter() {
    }

    // operations on the page (OpData)

    public static void report(String pageId, OpData data) {
        reportOperation(pageId, data);
    }

    public static void reportOperation(String pageId, OpData data) {
        Map<String, String> values = values("act", "operation", "page", pageId);
        if (data != null) {
            values.putAll(data.getParamMap());
        }
        send(values);
    }

    public static void reportOperation(String pageId, OpData data, String vid, String rdata) {
        Map<String, String> values = values("act", "operation", "page", pageId, "vid", vid, "rdata", rdata);
        if (data != null) {
            values.putAll(data.getParamMap());
        }
        send(values);
    }

    public static void reportWithVideo(String pageId, OpData data, String vid, String rdata) {
        reportOperation(pageId, data, vid, rdata);
    }

    public static void reportPageView(String pageId) {
        send(values("act", "pv", "page", pageId));
    }

    // events

    public static void report(String event) {
        send(values("act", event));
    }

    public static void report(String vid, String rdata, String pageId, String label, long duration) {
        send(values("act", "play", "vid", vid, "rdata", rdata, "page", pageId, "label", label, "duration", String.valueOf(duration)));
    }

    public static void reportClick(String rdata) {
        send(values("act", "click", "rdata", rdata));
    }

    public static void reportJump(String vid, String rdata, String sourceId) {
        send(values("act", "jump", "vid", vid, "rdata", rdata, "sdid", sourceId));
    }

    public static void reportSearch() {
        send(values("act", "search"));
    }

    public static void reportTabSelected(int more, int position, int lastPosition) {
        send(values("act", "tab", "more", String.valueOf(more), "pos", String.valueOf(position), "last", String.valueOf(lastPosition)));
    }

    public static void reportLike(String vid, String rdata, String commentId) {
        send(values("act", "like", "vid", vid, "rdata", rdata, "cid", commentId));
    }

    public static void reportUnlike(String vid, String rdata, String commentId) {
        send(values("act", "unlike", "vid", vid, "rdata", rdata, "cid", commentId));
    }

    public static void reportCommentLike(String vid, String collectionId, String commentId) {
        send(values("act", "comment_like", "vid", vid, "plid", collectionId, "cid", commentId));
    }

    public static void reportCommentUnlike(String vid, String collectionId, String commentId) {
        send(values("act", "comment_unlike", "vid", vid, "plid", collectionId, "cid", commentId));
    }

    public static void reportFilmDialogShow() {
        send(values("act", "film_dialog_show"));
    }

    public static void reportFilmDialogPlay() {
        send(values("act", "film_dialog_play"));
    }

    public static void reportFilmDialogReplay() {
        send(values("act", "film_dialog_replay"));
    }

    /** Pairs of name and value; null values are left out. */
    public static Map<String, String> values(String... pairs) {
        Map<String, String> values = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                values.put(pairs[i], pairs[i + 1]);
            }
        }
        return values;
    }

    public static void send(Map<String, String> values) {
        HttpParams params = new MgHttpParams(BaseApplication.getContext());
        for (Map.Entry<String, String> value : values.entrySet()) {
            params.put(value.getKey(), value.getValue());
        }
        TaskManager manager = new TaskManager(ThreadManager.getNetWorkExecutorService(), false);
        new TaskStarter(BaseApplication.getContext(), manager, null).startTask(DominUrl.toServer(REPORT_URL), params, null);
    }
}

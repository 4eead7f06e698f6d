package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.mpdt.data.ExposureData;
import com.rallerel.mpdt.data.PlayCommentkData;
import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.cyvenor.data.aphone.agent.callback.BigDataCallback;

import java.util.List;

/**
 * Sends the play page's comment report to the big-data reporter: the comments of one batch (shown,
 * or tapped to like or reply) as one "event_show" event whose data is the list of them.
 */
public class PlayCommentReporter {

    private static volatile PlayCommentReporter sInstance;

    private final Context context;

    private PlayCommentReporter(Context context) {
        this.context = context;
    }

    public static PlayCommentReporter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PlayCommentReporter.class) {
                if (sInstance == null) {
                    sInstance = new PlayCommentReporter(context);
                }
            }
        }
        return sInstance;
    }

    /** An empty or missing batch sends nothing. */
    public void report(List<PlayCommentkData> dataList) {
        if (context == null || dataList == null || dataList.isEmpty()) {
            return;
        }
        JsonArray items = new JsonArray();
        for (PlayCommentkData data : dataList) {
            JsonObject item = new JsonObject();
            item.addProperty("flag", data.flag);
            item.addProperty("cmtid", data.commentId);
            item.addProperty("subcmtid", data.subCommentId);
            item.addProperty("title", data.title);
            item.addProperty("loc", data.showLocation);
            item.addProperty("idx", data.index);
            items.add(item);
        }
        RequestParams requestParams = new ExposureData().createRequestParams();
        requestParams.put("logtype", "comment");
        requestParams.put("vid", dataList.get(0).vid);
        requestParams.put("data", items.toString());
        BigDataCallback callback = null;
        BigDataAgent.getInstance().getReporter(false).report("event_show", requestParams.getParamsMap(), callback);
    }
}

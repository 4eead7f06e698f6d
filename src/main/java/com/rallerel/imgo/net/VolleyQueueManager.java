/*
 * Holds one lazily created, process-wide pair of Volley request queues: one for ordinary traffic
 * and one that StatisticsRequester uses, so statistics calls never share a queue with other
 * requests. initQueueManager must run before the getters return non-null queues. releaseAllQueue
 * stops both queues and nulls them, and a later initQueueManager builds fresh ones. Cancellation
 * goes by tag, so only requests tagged VOLLEY_TAG or STATISTICS_TAG are cancelled.
 */
package com.rallerel.imgo.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyQueueManager {
    public static final String VOLLEY_TAG = "imgo_volley_tag";
    public static final String STATISTICS_TAG = "imgo_statistics_tag";

    private static VolleyQueueManager mVolleyQueueManager;
    private Context mContext;

    private RequestQueue normalRequestQueue;
    private RequestQueue statisticsRequestQueue;

    private VolleyQueueManager() {
    }

    public static VolleyQueueManager getManager() {
        if (mVolleyQueueManager == null) {
            mVolleyQueueManager = new VolleyQueueManager();
        }
        return mVolleyQueueManager;
    }

    /**
     * A repeat call keeps the existing queues. Only the first call after creation or after
     * releaseAllQueue builds new queues from its Context.
     */
    public void initQueueManager(Context context) {
        mContext = context;
        if (normalRequestQueue == null) {
            normalRequestQueue = Volley.newRequestQueue(context);
        }
        if (statisticsRequestQueue == null) {
            statisticsRequestQueue = Volley.newRequestQueue(context);
        }
    }

    public RequestQueue getNormalQueue() {
        return normalRequestQueue;
    }

    public RequestQueue getStaticsVolleyQueue() {
        return statisticsRequestQueue;
    }

    public void cancelAllTask() {
        cancelNormalTask();
        cancelStaticsTask();
    }

    public void cancelNormalTask() {
        if (normalRequestQueue != null) {
            normalRequestQueue.cancelAll(VOLLEY_TAG);
        }
    }

    public void cancelStaticsTask() {
        if (statisticsRequestQueue != null) {
            statisticsRequestQueue.cancelAll(STATISTICS_TAG);
        }
    }

    /**
     * Stops the queues and drops the references. Later requesters then get null and skip
     * sending.
     */
    public void releaseAllQueue() {
        if (normalRequestQueue != null) {
            normalRequestQueue.stop();
        }
        if (statisticsRequestQueue != null) {
            statisticsRequestQueue.stop();
        }
        normalRequestQueue = null;
        statisticsRequestQueue = null;
    }
}

/*
 * Lazily created singleton holding two Volley RequestQueues, a general one and one kept for
 * failure-rate statistics, both built by initQueueManager from a Context. The getters return null
 * before initQueueManager and after releaseAllQueue. The cancel methods remove only the requests
 * tagged with the matching tag constant. releaseAllQueue stops and drops both queues, and a later
 * initQueueManager builds new ones.
 */
package com.rallerel.imgo.network.common;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyQueueManager {
    /**
     * Statistics requests must carry this tag for cancelStaticsTask to remove them; untagged
     * requests keep running.
     */
    public static final String STATISTICS_TAG = "imgo_statistics_tag"; //失败率统计，特殊tag
    public static final String VOLLEY_TAG = "imgo_volley_tag";

    private static VolleyQueueManager mVolleyQueueManager;
    /** 通用RequestQueue */
    private RequestQueue normalRequestQueue;


    /** 失败率统计专用队列 */
    private RequestQueue statisticsRequestQueue;

    private Context mContext;


    private VolleyQueueManager() {

    }

    public static VolleyQueueManager getManager() {
        if (mVolleyQueueManager == null) {
            mVolleyQueueManager = new VolleyQueueManager();
        }
        return mVolleyQueueManager;
    }

    /**
     * Existing queues are kept, so a new context is used only for a queue that is null, e.g. after
     * releaseAllQueue.
     */
    public void initQueueManager(Context context) {

        this.mContext = context;

        if (normalRequestQueue == null) {
            normalRequestQueue = Volley.newRequestQueue(mContext);
        }

        if (statisticsRequestQueue == null) {
            statisticsRequestQueue = Volley.newRequestQueue(mContext);
        }
    }

    public RequestQueue getNormalQueue() {
        return normalRequestQueue;
    }

    public RequestQueue getStaticsVolleyQueue() {
        return statisticsRequestQueue;
    }
    /**
     * Cancels by tag only: normal queue by VOLLEY_TAG, statistics queue by STATISTICS_TAG.
     */
    public void cancelAllTask(){
        cancelNormalTask();
        cancelStaticsTask();
    }
    public void cancelNormalTask() {
        if (normalRequestQueue != null) {
            normalRequestQueue.cancelAll(VOLLEY_TAG);
        }
    }
    public void cancelStaticsTask(){
        if (statisticsRequestQueue != null) {
            statisticsRequestQueue.cancelAll(STATISTICS_TAG);
        }
    }


    /**
     * Stops the queues' dispatchers and drops the references; pending requests are not cancelled.
     */
    public void releaseAllQueue(){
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

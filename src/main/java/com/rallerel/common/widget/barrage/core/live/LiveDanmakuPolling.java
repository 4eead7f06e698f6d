/*
 * Polls a live-comment read endpoint by POST, keeping one request in flight and scheduling the
 * next poll on a handler after each reply or network error. Each request sends the server's last
 * currentTimeKey as a cursor. The reply's interval in seconds, counted from when the request was
 * sent, sets the next delay. Non-empty batches go to the callback through onDanmakusMsg, and a
 * reply flag c == 2 calls onLevelUp so the owner can switch receiving ways. start must supply a
 * config before polling; stop sets the cancel flag and drops both the pending runnable and the
 * in-flight request.
 */
package com.rallerel.common.widget.barrage.core.live;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallerel.common.widget.barrage.entity.BarrageListEntityBar;
import com.rallerel.common.widget.barrage.net.DanmakuRequest;
import com.rallerel.common.widget.barrage.net.RequestMap;
import com.cyvenor.json.JsonUtil;

/**
 * Live轮询直播弹幕
 */
class LiveDanmakuPolling {
    private static final String TAG = "LiveDanmakuPolling";
    /**
     * Fallback delay in seconds, used when there is no usable reply, after errors, and when the
     * server interval is below 2.
     */
    private static final int MIN_INTERVAL = 10;

    /**
     * Cursor sent as currentTimeKey; it starts empty and is then copied from the retained reply
     * after each parsed response.
     */
    private String mCurrentTimeKey = "";
    /**
     * Checked only when scheduling, so a reply that arrives after stop() does not queue another
     * poll.
     */
    private boolean mCanceled = false;
    /**
     * Send time of the latest request; the next delay subtracts the seconds elapsed since then.
     */
    private long mStartTime;
    /**
     * Last retained reply, which supplies the interval and time key for scheduling; only non-empty
     * batches replace it, otherwise its fields are updated.
     */
    private BarrageListEntityBar mBarrageListEntity;
    private DanmakuRequest mPollingRequest;
    private Context mContext;
    private LiveReceiverConfig mPollingConfig;
    private String mPollingUrl;
    /**
     * Static, so all instances share one Handler bound to the looper of the thread that first
     * loads this class.
     */
    private static Handler mHandler = new Handler();
    private ILiveInnerMsgCallBack mPollingCallback;

    private RequestQueue mRequestQueue;

    public LiveDanmakuPolling(Context context, RequestQueue requestQueue) {
        mContext = context;
        mStartTime = System.currentTimeMillis();
        mCanceled = false;
        mRequestQueue = requestQueue;
    }

    public void setPollingCallback(ILiveInnerMsgCallBack cb){
        mPollingCallback = cb;
    }

    /**
     * 开始获取直播弹幕
     *
     * @param config 接收配置, 包含轮询地址
     */
    public void start(LiveReceiverConfig config) {
        // Cancels any earlier cycle first so two poll loops never run on one instance.
        stop();
        if (config != null) {
            mPollingUrl = config.pollingUrl;
        }
        mPollingConfig = config;

        // Must be cleared after stop(), or the first reply would not schedule the next poll.
        mCanceled = false;
        polling();
    }

    public void pause() {

    }

    public void resume() {

    }

    public void stop() {
        mCanceled = true;
        if (mHandler != null) mHandler.removeCallbacks(mGetBarrageRunnable);
        if (mPollingRequest != null) {
            mPollingRequest.cancel();
            mPollingRequest = null;
        }
    }

    /**
     * Sends one read request; its success and error listeners both end by calling
     * postServerBarrageDataRunnable, which chains the next call.
     */
    private void polling() {
        if (mRequestQueue != null) {
            // Drops any outstanding request so at most one is in flight.
            if (mPollingRequest != null) {
                mPollingRequest.cancel();
                mPollingRequest = null;
            }
            RequestMap<String, String> params = new RequestMap<String, String>();
            params.put("device", "phone");
            params.put("videoId", mPollingConfig.videoId);
            params.put("category", mPollingConfig.category);
            params.put("currentTimeKey", mCurrentTimeKey);
            // Stamped at send time, so request latency counts toward the wait before the next
            // poll.
            mStartTime = System.currentTimeMillis();
            mPollingRequest = new DanmakuRequest(Request.Method.POST, mPollingUrl, params, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    if (s == null) {
                        return;
                    }

                    try {
                        BarrageListEntityBar entity = JsonUtil.jsonStringToObject(s, BarrageListEntityBar.class);
                        // An unparseable reply or one without data forces the retained interval to
                        // MIN_INTERVAL, so the next poll waits about 10 s.
                        if (entity == null || entity.data == null) {
                            if (mBarrageListEntity != null && mBarrageListEntity.data != null) {
                                mBarrageListEntity.data.interval = MIN_INTERVAL;
                            }
                        } else {
                            if (entity.data.c == 2) {//服务端通知升级接收方式
                                if (mPollingCallback != null) {
                                    mPollingCallback.onLevelUp();
                                }
                            }
                            // Only a non-empty batch replaces the retained entity and is delivered
                            // to the callback.
                            if (entity.data.datas.size() > 0) {
                                mBarrageListEntity = entity;
                                if (mPollingCallback != null) {
                                    mPollingCallback.onDanmakusMsg(entity.data.datas);
                                }
                            } else {
                                // For an empty batch, the first reply is kept whole; later ones
                                // only advance the retained key and interval, so the next request
                                // asks from the new cursor.
                                if (mBarrageListEntity == null) {
                                    mBarrageListEntity = entity;
                                } else if (mBarrageListEntity.data != null) {
                                    mBarrageListEntity.data.currentTimeKey = entity.data.currentTimeKey;
                                    mBarrageListEntity.data.interval = entity.data.interval;
                                }
                            }
                        }
                        // The next request's cursor always follows whichever entity is retained.
                        if (mBarrageListEntity != null && mBarrageListEntity.data != null) {
                            mCurrentTimeKey = mBarrageListEntity.data.currentTimeKey;
                        }
                    } catch (Exception e) {
                        // On any exception, a placeholder with a 10 s interval is made only if
                        // nothing is retained; an existing entity keeps its interval.
                        if (mBarrageListEntity == null) {
                            mBarrageListEntity = new BarrageListEntityBar();
                            mBarrageListEntity.data = new BarrageListEntityBar.BarrageListData();
                            mBarrageListEntity.data.interval = MIN_INTERVAL;
                        }
                    } finally {
                        // Runs in finally, so the next poll is scheduled whether parsing succeeds
                        // or throws.
                        postServerBarrageDataRunnable();
                    }
                }

                @Override
                public void setRequest(Object o) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On a network error, an existing entity retries after MIN_INTERVAL; with
                    // none, scheduling takes its fixed 10 s branch anyway.
                    if (mBarrageListEntity != null && mBarrageListEntity.data != null) {
                        mBarrageListEntity.data.interval = MIN_INTERVAL;
                    }
                    postServerBarrageDataRunnable();
                }

                @Override
                public void setRequest(Object o) {

                }
            });
            if (mRequestQueue != null) mRequestQueue.add(mPollingRequest);
        }
    }

    /**
     * Delay is the interval minus whole seconds since the send. Example: interval 5 with the reply
     * after 2300 ms gives elapsed 2 by integer division, so the next poll runs in 3000 ms. If
     * elapsed is at least the interval, it runs at once.
     */
    private void postServerBarrageDataRunnable() {
        if (mCanceled) {
            return;
        }

        if (mBarrageListEntity != null && mBarrageListEntity.data != null) {
            // An interval of 0 or 1 becomes 10, not 2.
            if (mBarrageListEntity.data.interval < 2) {//至少保持两秒时间
                mBarrageListEntity.data.interval = MIN_INTERVAL;
            }
            long intervalSecond = (System.currentTimeMillis() - mStartTime) / 1000;
            // Removed before posting so at most one poll is pending.
            mHandler.removeCallbacks(mGetBarrageRunnable);
            if (intervalSecond >= mBarrageListEntity.data.interval) {
                mHandler.postDelayed(mGetBarrageRunnable, 0);
            } else {
                mHandler.postDelayed(mGetBarrageRunnable, (mBarrageListEntity.data.interval - intervalSecond) * 1000);
            }
        } else {
            // No reply retained yet, so wait a fixed 10 s.
            mHandler.removeCallbacks(mGetBarrageRunnable);
            mHandler.postDelayed(mGetBarrageRunnable, MIN_INTERVAL * 1000);
        }
    }

    /**
     * Each run sends exactly one request; the reply then reposts this runnable.
     */
    Runnable mGetBarrageRunnable = new Runnable() {
        @Override
        public void run() {
            polling();
        }
    };
}

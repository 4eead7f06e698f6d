package com.cyvenor.task;

import java.util.concurrent.Future;

/**
 * Handle of one started request; cancelling it keeps its callback from being called.
 */
public class HttpRequest {

    private final String mUrl;
    private volatile boolean mCancelled;
    private volatile boolean mFinished;
    private Future<?> mFuture;

    public HttpRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    void setFuture(Future<?> future) {
        mFuture = future;
    }

    void setFinished() {
        mFinished = true;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    public void cancel() {
        mCancelled = true;
        if (mFuture != null) {
            mFuture.cancel(true);
        }
    }
}

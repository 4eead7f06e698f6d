package com.rallerel.media.player.statistic;

/** Counts the bytes that a player downloads, for the flow reports. */
public class FlowDataStatistic {

    private String mLogTag;
    private long mTotalBytes;
    private long mReportedBytes;
    private boolean mBindPlayerLifecycle = true;

    public void setLogTag(String logTag) {
        mLogTag = logTag;
    }

    /** True: the count starts again with each new player of the view. */
    public boolean isBindPlayerLifecycle() {
        return mBindPlayerLifecycle;
    }

    public void setBindPlayerLifecycle(boolean bind) {
        mBindPlayerLifecycle = bind;
    }

    public synchronized void addBytes(long bytes) {
        if (bytes > 0) {
            mTotalBytes += bytes;
        }
    }

    public synchronized long getTotalBytes() {
        return mTotalBytes;
    }

    /** The bytes counted since the last call (for the periodic flow reports). */
    public synchronized long getDynamicIntervalBytes() {
        long interval = mTotalBytes - mReportedBytes;
        mReportedBytes = mTotalBytes;
        return interval;
    }

    public synchronized void reset() {
        mTotalBytes = 0;
        mReportedBytes = 0;
    }
}

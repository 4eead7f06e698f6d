/*
 * Tracks a position in a list of host strings so callers can step through them in turn.
 * getNextRequest advances the position under a lock and, once past the last host, resets it to 0
 * and returns an empty string.
 */
package com.cyvenor.noah.datalib.net;

import java.util.List;

public class RebuilRequestModule {
    //请求次数 到达最大值后不再请求
    private int mIndex = 0;

    private List<String> mSchemaHost;

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public List<String> getSchemaHost() {
        return mSchemaHost;
    }

    public void setHosts(List<String> mSchemaHost) {
        this.mSchemaHost = mSchemaHost;
    }

    public boolean containsSchemaHost(String host) {
        return null != mSchemaHost && mSchemaHost.contains(host);
    }

    /**
     * Example: with three hosts and index 1 it returns the third host; the next call takes the
     * index to 3, resets it to 0 and returns "".
     */
    public synchronized String getNextRequest() {
        ++mIndex;
        if (mIndex >= mSchemaHost.size()) {
            mIndex = 0;
            return "";
        }
        return getRequest();
    }

    public String getRequest() {
        return null != mSchemaHost ? mSchemaHost.get(mIndex) : "";
    }

    /**
     * True once the index sits on the last host, so the current host is the final one to try.
     */
    public boolean isEndRetry() {
        return mIndex >= mSchemaHost.size() - 1;
    }
}

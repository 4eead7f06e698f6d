package com.cyvenor.task.http;

import com.cyvenor.task.http.retry.RetryLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What happened to one request: its urls, status, answer, error and timing.
 * Step 1 is the network request itself (start to end).
 */
public class HttpTraceObject {

    private String mUrl;
    private String mFinalUrl;
    private int mHttpStatus = -1;
    private String mResponse;
    private Exception mException;
    private long mStartLong;
    private long mEndLong;
    private long mParseEndLong;
    private Map<String, List<String>> mResponseHeader;
    private int mRetryCount;
    /** The attempts that failed before the last one, oldest first. */
    public final ArrayList<RetryLog> mRetryLogs = new ArrayList<>();
    /** The last request sent (url and headers). */
    public okhttp3.Request finalRequest;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getFinalUrl() {
        return mFinalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        mFinalUrl = finalUrl;
    }

    public int getHttpStatus() {
        return mHttpStatus;
    }

    public void setHttpStatus(int httpStatus) {
        mHttpStatus = httpStatus;
    }

    public String getResponse() {
        return mResponse;
    }

    public void setResponse(String response) {
        mResponse = response;
    }

    public Exception getException() {
        return mException;
    }

    public void setException(Exception exception) {
        mException = exception;
    }

    public long getStartLong() {
        return mStartLong;
    }

    public void setStartLong(long startLong) {
        mStartLong = startLong;
    }

    public long getEndLong() {
        return mEndLong;
    }

    public void setEndLong(long endLong) {
        mEndLong = endLong;
    }

    public void setParseEndLong(long parseEndLong) {
        mParseEndLong = parseEndLong;
    }

    /**
     * Step 1: the network request; step 2: parsing the answer. An unknown step gives 0.
     */
    public int getStepDuration(int step) {
        if (step == 1) {
            return (int) Math.max(0, mEndLong - mStartLong);
        }
        if (step == 2) {
            return (int) Math.max(0, mParseEndLong - mEndLong);
        }
        return 0;
    }

    public Map<String, List<String>> getResponseHeader() {
        return mResponseHeader;
    }

    public void setResponseHeader(Map<String, List<String>> responseHeader) {
        mResponseHeader = responseHeader;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public void setRetryCount(int retryCount) {
        mRetryCount = retryCount;
    }
}

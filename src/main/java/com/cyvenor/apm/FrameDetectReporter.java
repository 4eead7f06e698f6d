package com.cyvenor.apm;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Choreographer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyvenor.apm.config.ApmConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures the frame rate of a page while it is shown: between startFrameDetect and
 * stopFrameDetect it counts the frames and the lags (frames longer than the lag threshold); on
 * stop the page's record goes to the report listeners. Nothing is measured while it is disabled.
 */
public class FrameDetectReporter implements Choreographer.FrameCallback {

    private static final FrameDetectReporter INSTANCE = new FrameDetectReporter();

    private final ApmConfig mApmConfig = new ApmConfig();
    private final List<ApmReportListener> mListeners = new ArrayList<>();
    private final List<JsonObject> mRecords = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mEnable;
    private ApmConfig.PageInfo mPage;
    private long mStartNanos;
    private long mLastFrameNanos;
    private int mFrames;
    private int mLags;
    private String mPageUrl;
    private long mLoadTime = -1;
    private String mLoadError;

    public static FrameDetectReporter getInstance() {
        return INSTANCE;
    }

    private FrameDetectReporter() {
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
        if (!enable && mPage != null) {
            stopFrameDetect(mPage);
        }
    }

    public ApmConfig getApmConfig() {
        return mApmConfig;
    }

    public void addReportListener(ApmReportListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /** The records of the pages measured and not yet cleared. */
    public List<JsonObject> getRecords() {
        return mRecords;
    }

    /** Starts measuring the page (restarting when it is already measured). Main thread only. */
    public void startFrameDetect(ApmConfig.PageInfo page) {
        if (!mEnable || page == null || Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        if (mPage != null) {
            Choreographer.getInstance().removeFrameCallback(this);
        }
        mPage = page;
        mStartNanos = System.nanoTime();
        mLastFrameNanos = 0;
        mFrames = 0;
        mLags = 0;
        mPageUrl = null;
        mLoadTime = -1;
        mLoadError = null;
        Choreographer.getInstance().postFrameCallback(this);
    }

    /** A fragment that shows (or goes) is measured as a page named after its class. */
    public void reportVisibility(Fragment fragment, boolean visible) {
        if (fragment == null) {
            return;
        }
        ApmConfig.PageInfo page = new ApmConfig.PageInfo(fragment.getClass().getSimpleName(), "");
        if (visible) {
            startFrameDetect(page);
        } else {
            stopFrameDetect(page);
        }
    }

    /** The url of the measured (web) page, kept in its record. */
    public void setPageUrl(String url) {
        if (mPage != null) {
            mPageUrl = url;
        }
    }

    /** The measured web page loaded in loadTimeMs. */
    public void onWebLoadSuccess(long loadTimeMs) {
        if (mPage != null) {
            mLoadTime = loadTimeMs;
        }
    }

    /** The measured web page failed to load. */
    public void onWebLoadFail(Object error) {
        if (mPage != null) {
            mLoadError = String.valueOf(error);
        }
    }

    /** Stops measuring the page and reports its record. */
    public void stopFrameDetect(ApmConfig.PageInfo page) {
        if (mPage == null || page == null || !page.getName().equals(mPage.getName())) {
            return;
        }
        Choreographer.getInstance().removeFrameCallback(this);
        long durationMs = (System.nanoTime() - mStartNanos) / 1000000L;
        JsonObject record = new JsonObject();
        record.addProperty("page", mPage.getName());
        record.addProperty("rid", mPage.getReportId());
        record.addProperty("duration", durationMs);
        record.addProperty("fps", durationMs > 0 ? mFrames * 1000L / durationMs : 0);
        record.addProperty("lag", mLags);
        if (mPageUrl != null) {
            record.addProperty("url", mPageUrl);
        }
        if (mLoadTime >= 0) {
            record.addProperty("loadTime", mLoadTime);
        }
        if (mLoadError != null) {
            record.addProperty("loadError", mLoadError);
        }
        mPage = null;
        mRecords.add(record);
        final JsonArray array = new JsonArray();
        array.add(record);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ApmReportListener listener : new ArrayList<>(mListeners)) {
                    listener.onReport(array);
                }
            }
        });
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (mPage == null) {
            return;
        }
        if (mLastFrameNanos != 0 && (frameTimeNanos - mLastFrameNanos) / 1000000L > mApmConfig.getLagThreshold()) {
            mLags++;
        }
        mLastFrameNanos = frameTimeNanos;
        mFrames++;
        Choreographer.getInstance().postFrameCallback(this);
    }
}

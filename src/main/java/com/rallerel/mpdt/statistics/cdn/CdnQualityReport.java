package com.rallerel.mpdt.statistics.cdn;

import android.os.Handler;
import android.os.Looper;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.StatisticsNetConstant;
import com.rallerel.mpdt.util.StatisticsReport;

import java.net.URL;

/**
 * CDN quality of one play url: the play starts (r=1), buffers (the first one at once, r=0,
 * the rest counted), fails (r=2), skips a segment (r=5), beats every five minutes while it plays
 * when asked to (r=4), and ends (r=3) with the buffer count, the buffered time and size.
 */
public class CdnQualityReport {

    public static final long HEARTBEAT_MS = 5 * 60 * 1000;

    private static final int R_BUFFER = 0;
    private static final int R_START = 1;
    private static final int R_ERROR = 2;
    private static final int R_FINISH = 3;
    private static final int R_HEARTBEAT = 4;
    private static final int R_TS_SKIP = 5;

    /** Send the five-minute heartbeat while playing. */
    public boolean isNeedSendTick;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final StatisticsReport mReport = StatisticsReport.getInstance();
    private final String mUrl;
    private final int mMediaLevel;
    private final int mCdnType;
    private final int mDefinition;
    private final String mPosition;
    private final String mExtra;
    private final String mPt;
    private String mReportUrl = StatisticsNetConstant.BUFFER_URL_HTTPS;
    private String mTk = "";
    private String mExOther = "";
    private boolean mHasStart;
    private boolean mIsP2p;
    private int mBufferCount;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mHasStart) {
                send(R_HEARTBEAT, "", mExOther, -1, -1);
                mHandler.postDelayed(this, HEARTBEAT_MS);
            }
        }
    };

    /**
     * @param free       the url is a free-flow (PDT) url
     * @param cdnType    which CDN serves it
     * @param definition the definition played
     * @param position   where the play starts
     * @param pt         the play type of the reports
     */
    public CdnQualityReport(String url, boolean free, int cdnType, int definition, String position, String extra,
                            String pt) {
        mUrl = url == null ? "" : url;
        mMediaLevel = free ? 2 : 1;
        mCdnType = cdnType;
        mDefinition = definition;
        mPosition = position;
        mExtra = extra;
        mPt = pt;
    }

    public void setReportUrl(String reportUrl) {
        mReportUrl = reportUrl;
    }

    public void setTk(String tk) {
        mTk = tk == null ? "" : tk;
    }

    public void setExOtherString(String exOther) {
        mExOther = exOther == null ? "" : exOther;
    }

    public boolean isHasStart() {
        return mHasStart;
    }

    public void play(boolean isP2p) {
        mIsP2p = isP2p;
        if (mHasStart) {
            return;
        }
        mHasStart = true;
        mBufferCount = 0;
        send(R_START, "", mExtra, -1, -1);
        if (isNeedSendTick) {
            mHandler.postDelayed(mTick, HEARTBEAT_MS);
        }
    }

    public void buffer(boolean isP2p) {
        mIsP2p = isP2p;
        mBufferCount++;
        if (mBufferCount == 1) {
            send(R_BUFFER, "", "", -1, -1);
        }
    }

    public void error(String code, boolean isP2p) {
        mIsP2p = isP2p;
        send(R_ERROR, code, mExOther, -1, -1);
    }

    public void tsSkip(String tsUrl, String code, boolean isP2p) {
        mIsP2p = isP2p;
        send(R_TS_SKIP, code, tsUrl, -1, -1);
    }

    public void stop(String exOther, boolean isP2p) {
        stop(exOther, isP2p, -1, -1);
    }

    /** The play ends: the finish report with the buffered seconds and bytes (-1 unknown). */
    public void stop(String exOther, boolean isP2p, long bufferedS, long bufferedBytes) {
        mIsP2p = isP2p;
        mHandler.removeCallbacks(mTick);
        send(R_FINISH, "", exOther, bufferedS, bufferedBytes);
        mHasStart = false;
        mBufferCount = 0;
    }

    /** Stops the heartbeat without a finish report. */
    public void cancel() {
        mHandler.removeCallbacks(mTick);
        mHasStart = false;
    }

    private void send(int r, String e, String ex, long bufferedS, long bufferedBytes) {
        RequestParams params = new RequestParams();
        params.put("p", "3");
        params.put("v", AppBaseInfoUtil.getVersionNameByTablet(mIsP2p));
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("f", String.valueOf(mBufferCount));
        params.put("h", host(mUrl));
        params.put("l", mUrl);
        params.put("r", String.valueOf(r));
        params.put("o", mPosition == null ? "" : mPosition);
        params.put("b", String.valueOf(mDefinition));
        params.put("e", e == null ? "" : e);
        params.put("ex", ex == null ? "" : ex);
        params.put("ml", String.valueOf(mMediaLevel));
        params.put("cdnt", String.valueOf(mCdnType));
        params.put("pt", mPt == null ? "" : mPt);
        params.put("tk", mTk);
        params.put("sv", AppBaseInfoUtil.getOsVersionWithAphone());
        params.put("mf", AppBaseInfoUtil.getMf());
        params.put("mod", AppBaseInfoUtil.getModel());
        if (bufferedS >= 0) {
            params.put("buft", String.valueOf(bufferedS));
        }
        if (bufferedBytes >= 0) {
            params.put("bufs", String.valueOf(bufferedBytes));
        }
        mReport.getByParams(mReportUrl, params);
    }

    private static String host(String url) {
        try {
            return new URL(url).getHost();
        } catch (Exception e) {
            return "";
        }
    }
}

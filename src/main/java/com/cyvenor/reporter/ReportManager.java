package com.cyvenor.reporter;

import android.support.annotation.Nullable;

import com.cyvenor.reporter.data.cv.lob.BaseCvLob;
import com.cyvenor.reporter.data.pv.lob.BasePvLob;
import com.rallerel.imgo.mqtt.NoticeLayerHelper;

/**
 * The app's entry to analytics: page views (pv) and clicks (cv) go to {@link ReportService},
 * which formats and sends them one at a time on its own thread. A page view is the page change
 * that the notice layer (NoticeLayerHelper) hears of.
 */
public class ReportManager {

    private static volatile ReportManager sInstance;

    private final ReportService mReportService = new ReportService();
    /** The request sequence ids that reports of the history, home and live pages carry. */
    public static volatile String currentSeqId;
    public static volatile String homePrseqid;
    public static volatile String livePrseqid;

    private volatile String mCntp;
    private volatile BasePvLob mPvLob;
    private volatile BasePvLob mLastPvLob;
    /** The page of the page view before the last one. */
    public volatile String lastPageName;

    public static ReportManager getInstance() {
        if (sInstance == null) {
            synchronized (ReportManager.class) {
                if (sInstance == null) {
                    sInstance = new ReportManager();
                }
            }
        }
        return sInstance;
    }

    private ReportManager() {
    }

    /** Reports a view of page cntp. */
    public void reportPv(String cntp, @Nullable BasePvLob lob) {
        lastPageName = mCntp;
        mLastPvLob = mPvLob;
        mCntp = cntp;
        mPvLob = lob;
        NoticeLayerHelper.getInstance().notifyPageChanged(cntp, lob == null ? null : lob.cpid);
        try {
            mReportService.reportPv(cntp, lob);
        } catch (Throwable ignored) {
            // reports never break the caller
        }
    }

    /** Reports a view of page cntp on the app's return from the background (no previous page). */
    public void reportPvFromBack(String cntp, @Nullable BasePvLob lob) {
        lastPageName = mCntp;
        mLastPvLob = mPvLob;
        mCntp = cntp;
        mPvLob = lob;
        NoticeLayerHelper.getInstance().notifyPageChanged(cntp, lob == null ? null : lob.cpid);
        try {
            mReportService.reportPvFromBack(cntp, lob);
        } catch (Throwable ignored) {
            // reports never break the caller
        }
    }

    /**
     * Names the page now shown without a page-view report (a page inside a web view): later
     * reports take it as the current page, and the one before as the last page.
     */
    public void setPageName(String cntp) {
        if (cntp != null && !cntp.equals(mCntp)) {
            lastPageName = mCntp;
            mCntp = cntp;
        }
    }

    /** Reports a click on module mod of page cntp. */
    public void reportCv(String mod, String cntp, @Nullable BaseCvLob lob) {
        mReportService.reportCv(mod, cntp, lob);
    }

    /** The lob of the last page-view report. */
    @Nullable
    public BasePvLob getCurrentPvLob() {
        return mPvLob;
    }

    /** The lob of the page-view report before the last one. */
    @Nullable
    public BasePvLob getLastPvLob() {
        return mLastPvLob;
    }

    /** The page of the last page-view report. */
    public String getCntp() {
        return mCntp;
    }
}

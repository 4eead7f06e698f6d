/*
 * Turns a single report() call into a periodic heartbeat. A handler on the main looper sends the
 * same ArtParams once at start and then every sixty seconds until ended. Each send bumps the idx
 * counter and refreshes the time. endReport and overReport set the ht code and send one final
 * report before stopping. resumeReport restarts the cycle after a given delay with the heartbeat
 * code.
 */
package com.cyvenor.live.tools.statistics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyvenor.live.tools.statistics.core.IParams;
import com.cyvenor.live.tools.toolkit.logger.Logger;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class ArtHeartBeatReport extends ArtReport {
    /**
     * Time stamp of the last sent report; a new report with the same second is skipped.
     */
    private volatile String mLastTime = "";
    private int mIdx;
    private final HeartBeatReportHandler mHandler = new HeartBeatReportHandler(this);
    private ArtParams mParams;

    public ArtHeartBeatReport(int type,Context context) {
        super(type,context);
    }

    @Override
    public void report(IParams params) {
        mParams = (ArtParams) params;
        // Counting continues from the idx already in the params, so "5" sends 5, 6, 7. A
        // non-numeric idx makes parseInt throw.
        mIdx = TextUtils.isEmpty(mParams.getIdx()) ? 0 : Integer.parseInt(mParams.getIdx());
        mHandler.start();
    }

    @Override
    public void endReport() {
        if (mParams != null) {
            mParams.setHt(Contants.HeartBeat.LIVE_END);
        }
        mHandler.end();
    }

    @Override
    public void overReport() {
        if (mParams != null) {
            mParams.setHt(Contants.HeartBeat.LIVE_OVER);
        }
        mHandler.end();
    }


    @Override
    public void resumeReport(int time) {
        if (mParams != null) {
            mParams.setHt(Contants.HeartBeat.LIVE_HEART);
            mHandler.resume(time);
        }
    }

    private void innerReport() {
        // The lock is the class object, so all instances share it.
        synchronized (ArtHeartBeatReport.class) {
            mParams.setIdx("" + (mIdx++));
            mParams.setHt(mParams.getHt());
            mParams.mTime = getFormatTime();
            // If two sends fall in the same second, such as end() just after a tick, the second is
            // dropped. The idx has already advanced by then.
            if (mLastTime.equals(mParams.mTime)) {
                return;
            } else {
                mLastTime = mParams.mTime;
            }
        }
        super.report(mParams);
    }

    /**
     * Holds the report weakly so that pending messages do not keep it alive. Once it is collected,
     * ticks stop rescheduling.
     */
    private static class HeartBeatReportHandler extends Handler {



        private final WeakReference<ArtHeartBeatReport> mArtHeartBeatReportWeakReference;
        private static final int REPORT_WHAT = 1;
        private static final int DELAY_TIME = 1000 * 60;
        /**
         * Prevents double starts and makes ticks already queued do nothing after end().
         */
        private volatile boolean mIsStartHeart;


        HeartBeatReportHandler(ArtHeartBeatReport artHeartBeatReport) {
            super(Looper.getMainLooper());
            mArtHeartBeatReportWeakReference = new WeakReference<ArtHeartBeatReport>(artHeartBeatReport);
        }

        public void start() {
            if (!mIsStartHeart) {
                mIsStartHeart = true;
                sendMessage(Message.obtain(this, REPORT_WHAT));
            }
        }

        /**
         * Sends the final report only if a heartbeat was running, then clears the flag and any
         * pending ticks.
         */
        public void end() {
            if (mIsStartHeart) {
                ArtHeartBeatReport artHeartBeatReport = mArtHeartBeatReportWeakReference.get();
                if (artHeartBeatReport != null) {
                    artHeartBeatReport.innerReport();
                }
            }
            mIsStartHeart = false;
            removeMessages(REPORT_WHAT);
        }

        /**
         * The delay is in milliseconds; the call is ignored while a heartbeat is already running.
         */
        public void resume(int time) {
            Logger.d("REPORT",""+mIsStartHeart);
            if (!mIsStartHeart) {
                mIsStartHeart = true;
                sendMessageDelayed(Message.obtain(this, REPORT_WHAT), time);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REPORT_WHAT:
                    if (mIsStartHeart) {
                        ArtHeartBeatReport artHeartBeatReport = mArtHeartBeatReportWeakReference.get();
                        if (artHeartBeatReport != null) {
                            artHeartBeatReport.innerReport();
                            // Rescheduled only after a report, so each interval counts from the
                            // last send.
                            sendMessageDelayed(Message.obtain(this, REPORT_WHAT), DELAY_TIME);
                        }
                    }
                    break;
            }
        }
    }

    private String getFormatTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return simpleDateFormat.format(new Date());
    }
}

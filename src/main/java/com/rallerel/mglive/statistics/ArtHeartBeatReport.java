/*
 * Sends a heartbeat report once a minute on the main thread until ended. report stores the params,
 * seeds the sequence index from them and starts the handler, which calls innerReport at once and
 * then every 60 seconds. Each beat stamps the params with the next index and the current second
 * and hands them to the inherited ArtReport post. endReport stops the loop, and resumeReport
 * restarts it after a delay, but only once report has supplied params.
 */
package com.rallerel.mglive.statistics;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.statistics.core.IParams;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.cyvenor.live.tools.statistics.ArtParams;

class ArtHeartBeatReport extends ArtReport {

    private ArtParams mParams;

    /**
     * Time of the last sent beat, compared so that a second beat within the same second is
     * skipped.
     */
    private volatile String mLastTime = "";
    private int mIdx;

    public ArtHeartBeatReport(int type) {
        super(type);
    }

    @Override
    public void report(IParams param) {
        mParams = (ArtParams) param;
        // An empty index starts counting at 0; otherwise the stored value is parsed, so "5" makes
        // the first beat carry 5 and the next one 6.
        mIdx    = TextUtils.isEmpty(mParams.getIdx()) ? 0 : Integer.parseInt(mParams.getIdx());
        mHandler.start();
    }

    @Override
    public void endReport() {
        mHandler.end();
    }

    @Override
    public void resumeReport(int delay) {
        if (mParams != null) {
            mHandler.resume(delay);
        }
    }

    private void innerReport() {
        String time;
        synchronized (ArtHeartBeatReport.class) {
            // The index is advanced even when the duplicate check below returns without sending.
            mParams.setIdx(mIdx++ + "");
            mParams.mTime   = time = getFormatTime();
            // Two beats that format to the same yyyyMMddHHmmss value, such as a resume right after
            // a beat, send only the first.
            if (mLastTime.equals(time)) return;
            mLastTime       = mParams.mTime;
        }
        super.report(mParams);

    }

    @SuppressLint("SimpleDateFormat")
    private String getFormatTime() {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * 心跳
     * */
    private final HeartBeatReportHandler mHandler = new HeartBeatReportHandler(this);

    private static class HeartBeatReportHandler extends Handler {

        private static final int REPORT_WHAT = 1;
        private static final int DELAY_TIME = 60 * 1000; // 1分钟

        private volatile boolean mIsStartHeart;
        /**
         * A weak reference, so pending messages do not keep the report alive; if it is collected,
         * the loop stops because no further message is posted.
         */
        private final WeakReference<ArtHeartBeatReport> mArtHeartBeatReportWeakReference;

        HeartBeatReportHandler(ArtHeartBeatReport artHeartBeatReport) {
            super(Looper.getMainLooper());
            mArtHeartBeatReportWeakReference = new WeakReference<>(artHeartBeatReport);
        }

        public void start() {
            // The flag stops a second start from queuing a parallel chain of beats.
            if(!mIsStartHeart){
                mIsStartHeart = true;
                sendMessage(Message.obtain(this, REPORT_WHAT));
            }
        }

        public void end() {
            mIsStartHeart = false;
            removeMessages(REPORT_WHAT);
        }

        public void resume(int delay) {
            Logger.d("REPORT",mIsStartHeart+"");
            if (!mIsStartHeart) {
                mIsStartHeart = true;
                sendMessageDelayed(Message.obtain(this, REPORT_WHAT), delay);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REPORT_WHAT:
                    // A message handled after end is ignored, because end clears this flag.
                    if (mIsStartHeart) {
                        ArtHeartBeatReport artHeartBeatReport = mArtHeartBeatReportWeakReference.get();
                        if (artHeartBeatReport != null){
                            artHeartBeatReport.innerReport();
                            sendMessageDelayed(Message.obtain(this, REPORT_WHAT), DELAY_TIME);
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }

}

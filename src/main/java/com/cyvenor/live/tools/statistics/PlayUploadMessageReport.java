/*
 * Runs a playback heartbeat for one stream on top of PlayReport. report() stores the params and
 * posts a message to a main-looper handler, which sets the started flag, sends a type "1" report
 * and posts itself again every five minutes. addPushCount, errUpMessage and doneUpMessage queue
 * cloned params of types "0", "2" and "3" through the same handler, and innerReport forwards them
 * only while the started flag is set. mParams is shared between the caller's thread and the main
 * thread.
 */
package com.cyvenor.live.tools.statistics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvenor.live.tools.statistics.core.IParams;
import com.cyvenor.live.tools.toolkit.logger.Logger;

import java.lang.ref.WeakReference;

class PlayUploadMessageReport extends PlayReport {

    private static String PLAY_ERR_CODE_SELF = "33.";

    private final InnerHandler mInnerHandler;

    /**
     * Written by the handler on the main thread and read by addPushCount on whatever thread calls
     * it, hence volatile; innerReport drops every message while it is false.
     */
    private volatile boolean mStart = false;

    private PlayParams mParams;

    PlayUploadMessageReport(int type) {
        super(type);
        mInnerHandler = new InnerHandler(this);
    }

    @Override
    public void report(final IParams params) {
        // Clearing the pending heartbeat and queued reports first means a second report() restarts
        // the cycle instead of running two heartbeats side by side.
        mInnerHandler.end();
        if (params != null && params instanceof PlayParams) {
            mParams = (PlayParams) params;
            // The handler ignores the object sent with this message and reads mParams, so the
            // value stored just above is what the first heartbeat sends.
            mInnerHandler.delayReport(params);
        }
    }

    public void immediatelyReport(IParams params) {
        if (params == null) {
            return;
        }
        // Goes straight to the parent, skipping the handler and the started check, so it sends
        // even before the first heartbeat.
        super.report(params);
    }

    private void setStart(boolean start) {
        mStart = start;
    }

    @Override
    public void endReport() {
        super.endReport();
        // Only pending messages are dropped; mStart keeps its value.
        mInnerHandler.end();
    }

    private void innerReport(IParams params) {
        Logger.d("PlayUploadMessageReport", "type:" + mParams.mReportType + "mStart：" + mStart + " param " + params);
        if (mStart && params != null) {
            mParams = (PlayParams) params;
            super.report(mParams);
            // Type "3" clears mStart and stops the heartbeat. It stays off until a new report() starts it again.
            if ("3".equals(mParams.mReportType)) {
                //停播后关闭上报
                setStart(false);
                mInnerHandler.removeMessages(InnerHandler.WHAT);
            }
        }
    }

    public void addPushCount() {
        if (mStart) {
            if (mParams != null) {
                mParams.addMark();
                mParams.refreshLastTime();
                if (mParams.getMark() == 1) {
                    mParams.changeReportType("0");
                    mParams.setErrorCode("");
                    // A clone is queued so changes made to mParams before the message runs do not
                    // alter what is sent.
                    mInnerHandler.report(mParams.clonePlayParams());
                }
            }
        }
    }

    /**
     * Queues a type "3" report without checking mStart; innerReport drops it if the heartbeat
     * never started.
     */
    public void doneUpMessage() {
        if (null != mParams) {
            mParams.changeReportType("3");
            mParams.setErrorCode("");
            mInnerHandler.report(mParams.clonePlayParams());
        }
    }

    private PlayParams getParams() {
        return mParams;
    }

    /**
     * Bound to the main looper, so heartbeats and queued reports run on the main thread in posting
     * order; it holds the report only weakly, and messages arriving after the report is collected
     * do nothing.
     */
    private static final class InnerHandler extends Handler {
        private static final int WHAT = 1;
        private static final int REPORT = 2;

        //5分钟
        private static final int DELAY_TIME = 1000 * 60 * 5;

        private final WeakReference<PlayUploadMessageReport> mWeakReference;

        private InnerHandler(PlayUploadMessageReport r) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(r);
        }

        public void delayReport(IParams params) {
            sendMessage(Message.obtain(this, WHAT, params));
        }


        public void end() {
            removeMessages(WHAT);
            removeMessages(REPORT);
        }

        public void report(IParams params) {
            Message m = obtainMessage(REPORT, params);
            sendMessage(m);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayUploadMessageReport r = mWeakReference.get();
            Logger.d("stati", "msg:" + msg.what + " report " + r);
            switch (msg.what) {
                case WHAT:
                    if (r != null) {
                        PlayParams param = r.getParams();
                        if (param == null) {
                            Logger.d("stati", "params is null");
                            return;
                        }
                        param.changeReportType("1");
                        param.setErrorCode("");
                        r.setStart(true);
                        r.innerReport(param);
                        // After the send the mark is refreshed and WHAT is posted again after
                        // DELAY_TIME (1000*60*5 = 300000 ms), giving one type "1" report per
                        // interval.
                        param.refreshMark();
                        //定时心跳上报
                        sendMessageDelayed(Message.obtain(this, WHAT), DELAY_TIME);
                    }
                    break;
                case REPORT:
                    if (r != null) {
                        r.innerReport((IParams) msg.obj);
                    }
                    break;
            }
        }

    }


    public void errUpMessage(int what, int extra) {
        if (null != mParams) {
            mParams.setWhat(what + "");
            mParams.setExtra(extra + "");
            mParams.changeReportType("2");
            // String concatenation, not arithmetic: what=1 and extra=-110 give "33.1-110".
            mParams.setErrorCode(PLAY_ERR_CODE_SELF + what + extra);
            mInnerHandler.report(mParams.clonePlayParams());
        }
    }


}

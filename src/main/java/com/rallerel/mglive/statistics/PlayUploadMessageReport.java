/*
 * Drives play-state reports on the main thread: report starts a cycle that sends type "1" at once
 * and then every five minutes, while addPushCount, errUpMessage and doneUpMessage queue types "0",
 * "2" and "3". Every queued report goes through innerReport, which sends only while mStart is
 * true, and type "3" clears mStart and cancels the cycle. Event reports carry a clone of the
 * current params, so later changes to mParams do not alter a queued message.
 */
package com.rallerel.mglive.statistics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.statistics.core.IParams;

import java.lang.ref.WeakReference;

class PlayUploadMessageReport extends PlayReport {

    private static String PLAY_ERR_CODE_SELF = "33.";

    private final InnerHandler mInnerHandler          = new InnerHandler(this);
    private volatile boolean   mStart                 = false;
    private PlayParams         mParams;

    PlayUploadMessageReport(int type) {
        super(type);
    }

    @Override
    public void report(IParams param) {
        // Pending cycle and event messages from a previous play are dropped before the new params
        // take over.
        mInnerHandler.end();
        if(param != null && param instanceof PlayParams) {
            mParams = (PlayParams) param;
            mInnerHandler.delayReport(param);
        }
    }

    /**
     * Sends right away through the inherited report, bypassing the mStart check and the handler.
     */
    public void immediatelyReport(IParams param) {
        if(param != null) {
            super.report(param);
        }
    }

    private void setStart(boolean start) {
        mStart = start;
    }

    @Override
    public void endReport() {
        super.endReport();
        mInnerHandler.end();
    }

    private void innerReport(IParams param) {
        Logger.d("PlayUploadMessageReport","type:"+mParams.mReportType + "mStart：" + mStart+" param "+param);
        if(mStart && param != null) {
            // The sent params, often a clone, become mParams, so later events build on them.
            mParams = (PlayParams) param;
            // The inherited UploadPlayReport.report casts to UploadPlayParams, so the param must
            // also be one.
            super.report(mParams);
            if("3".equals(mParams.mReportType))
            {
                setStart(false);
                mInnerHandler.removeMessages(InnerHandler.WHAT);
            }
        }
    }

    public void addPushCount() {
        if(mStart && mParams != null) {
            mParams.addMark();
            mParams.refreshLastTime();
            // Only when the count reaches exactly 1 is a type "0" report queued; further pushes
            // raise the count without reporting.
            if(mParams.getMark() == 1) {
                mParams.changeReportType("0");
                mParams.setErrorCode("");
                mInnerHandler.report(mParams.clonePlayParams());
            }
        }
    }
    
    /**
     * 发送播放结束消息
     */
    public void doneUpMessage()
    {
        if(null != mParams)
        {
            mParams.changeReportType("3");
            mParams.setErrorCode("");
            mInnerHandler.report(mParams.clonePlayParams());
        }
    }

    private PlayParams getParams() {
        return mParams;
    }

    /**
     * @desc : 播放器错误时调用
     */
    public void errUpMessage(int what, int extra)
    {
        if(null != mParams)
        {
            mParams.setWhat("" + what);
            mParams.setExtra("" + extra);

            mParams.changeReportType("2");
            // The error code joins the prefix and both numbers as text, so what 1 and extra -10
            // give "33.1-10".
            mParams.setErrorCode(PLAY_ERR_CODE_SELF + what + extra);

            mInnerHandler.report(mParams.clonePlayParams());
        }
    }

    private static final class InnerHandler extends Handler {

        private static final int WHAT = 1;
        private static final int REPORT = 2;
        /**
         * Five minutes, 300000 ms, between cycle reports.
         */
        private static final int DELAY_TIME = 5 * 60 * 1000;

        private final WeakReference<PlayUploadMessageReport> mWeakReference;

        private InnerHandler(PlayUploadMessageReport player) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(player);
        }

        public void delayReport(IParams param) {
            // The param is placed on the message, but the WHAT handler reads the report's current
            // params instead.
            sendMessage(Message.obtain(this, WHAT, param));
        }

        public void end() {
            removeMessages(WHAT);
            removeMessages(REPORT);
        }

        public void report(IParams param  ) {
            sendMessage(this.obtainMessage(REPORT, param));
        }

        @Override
        public void handleMessage(Message msg) {
            PlayUploadMessageReport player = mWeakReference.get();
            Logger.d("stati","msg:"+msg.what + " report "+player);
            switch (msg.what) {
                case WHAT:
                    if(player != null) {
                        PlayParams params = player.getParams();
                        if(params == null){
                            Logger.d("stati","params is null");
                            return;
                        }
                        
                        // Each cycle marks the params as type "1", opens the mStart gate, sends,
                        // then refreshes the mark before scheduling the next cycle.
                        params.changeReportType("1");
                        params.setErrorCode("");
                        player.setStart(true);
                        player.innerReport(params);
                        params.refreshMark();
                        sendMessageDelayed(Message.obtain(this, WHAT), DELAY_TIME);
                    }
                    break;
                case REPORT:
                    if(player != null) {
                        // Event reports arrive with their cloned params in msg.obj.
                        player.innerReport((IParams) msg.obj);
                    }
                    break;
                default:
            }
        }
    }
}

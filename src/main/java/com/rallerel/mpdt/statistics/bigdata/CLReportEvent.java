/*
 * Debounces "cl" click reports on a main-looper Handler. Each reportCl call replaces the pending
 * EventClickData and cancels any queued message, so only the latest call in a window is sent. When
 * pvFpn is already known, the report goes out after a fixed 2000 ms. Otherwise it polls every 500
 * ms until pvFpn appears or the cumulative wait reaches 10000 ms; if the cap is hit first, nothing
 * is reported. The actual send goes through ClickEvent.reportSchemaData.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.mpdt.data.EventClickData;

//先缓存2s，然后在上报cl事件，请使用此类
public class CLReportEvent {

    static CLReportEvent mCLReportEvent;
    private String TAG = CLReportEvent.class.getName();
    private ClickEvent mClickEvent;

    /**
     * Creates the shared instance lazily on first call; the public constructor can still make
     * separate instances with their own Handler.
     */
    static public CLReportEvent getInstance() {
        if (mCLReportEvent == null) {
            mCLReportEvent = new CLReportEvent();
        }
        return mCLReportEvent;
    }

    public final static int MES_TIME_WHAT = 17;
    public final static int MES_DELAY_TIME_WHAT = 18;
    private static long DEFAULT_DELAY_TIME = 2000; //默认延时2s上报
    private static long NO_CPN_DEFAULT_DELAY_TIME = 500; //默认延时0.5s上报，看有没有拿到cpn，没有再延时
    /**
     * 2000 × 5 = 10000 ms is the cap on cumulative polling while pvFpn stays empty.
     */
    private long mMaxDelayTime = (DEFAULT_DELAY_TIME * 5);  //最长累计延时10s
    /**
     * Cumulative wait in the no-cpn path; reportCl resets it to 500 at each call.
     */
    private long mCurDelayTime = 0;

    public CLReportEvent() {
        mClickEvent = ClickEvent.createEvent(BaseApplication.getContext());
    }

    private EventClickData mEventClickData;
    /**
     * Bound to the main looper, so handleMessage and the reports it triggers run on the main
     * thread.
     */
    Handler mHandler = new Handler(BaseApplication.getContext().getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.i(TAG, "handleMessage" + " cpn:" + ReportParamsManager.getInstance().pvFpn + " mCurDelayTime:" + mCurDelayTime);
            switch (msg.what) {
                case MES_TIME_WHAT:
                    // The report is sent unconditionally here, and it uses whatever
                    // mEventClickData holds at this moment, which is the data from the latest
                    // reportCl.
                    mClickEvent.reportSchemaData(mEventClickData);
                    break;
                case MES_DELAY_TIME_WHAT:
                    if (TextUtils.isEmpty(ReportParamsManager.getInstance().pvFpn)) {//没有cpn
                        // Trace: the first check runs at 500 ms with cur=500, then each miss adds
                        // 500. The check at cur=9500 reschedules with cur=10000, and the check at
                        // cur=10000 stops, so the last poll runs about 10 s after reportCl and the
                        // event is dropped.
                        if (mCurDelayTime < mMaxDelayTime) {
                            mCurDelayTime += NO_CPN_DEFAULT_DELAY_TIME;
                            Message message = new Message();
                            message.what = MES_DELAY_TIME_WHAT;
                            mHandler.sendMessageDelayed(message, NO_CPN_DEFAULT_DELAY_TIME);
                        }
                    } else {
                        // pvFpn became available while polling, so the report goes out now;
                        // reportSchemaData reads pvFpn again when it sends.
                        mClickEvent.reportSchemaData(mEventClickData);
                    }
                    break;
            }
        }
    };

    public void reportCl(String act, boolean isSetRch) {
        // A null act becomes "" in the event data.
        mEventClickData = new EventClickData("cl", act == null ? "" : act);
        if (isSetRch) {
            // setRch receives the raw act, which may still be null.
            mEventClickData.setRch(act);
        }
        long delayTime = DEFAULT_DELAY_TIME;
        // Both message kinds are cancelled so that a new call replaces any pending report or
        // polling chain, instead of adding to it.
        mHandler.removeMessages(MES_TIME_WHAT);
        mHandler.removeMessages(MES_DELAY_TIME_WHAT);
        Message message = new Message();
        message.what = MES_TIME_WHAT;
        // pvFpn is checked only at scheduling time; if it is set during the 2 s wait, the
        // fixed-delay path still sends at 2 s.
        if (TextUtils.isEmpty(ReportParamsManager.getInstance().pvFpn)) {//没有cpn
            delayTime = NO_CPN_DEFAULT_DELAY_TIME;
            mCurDelayTime = delayTime;
            message.what = MES_DELAY_TIME_WHAT;

        }
        LogUtil.i(TAG, "reportCl cpn:" + ReportParamsManager.getInstance().pvFpn + " delayTime:" + delayTime + "  value:" + act);
        mHandler.sendMessageDelayed(message, delayTime);
    }

}

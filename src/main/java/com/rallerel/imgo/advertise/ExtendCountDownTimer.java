package com.rallerel.imgo.advertise;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown timer that can pause and resume. Ticks are posted on a Handler, so onTick and onFinish
 * run on the thread whose looper that Handler was bound to at construction.
 */
public abstract class ExtendCountDownTimer {
    /**
     * 保持显示多少毫秒
     */
    private final long mMillisInFuture;

    /**
     * 每隔多少毫秒回调一次显示时间
     */
    private final long mCountdownInterval;

    private long mStopTimeInFuture;
    private long mMillisLeft;   // 剩余时间
    private boolean mIsFinished;    // 是否结束定时

    private static final int MSG = 1;


    // handler to count down time
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Locks the timer itself, the same monitor used by start, pause and resume, so
            // remaining time and the finished flag change together.
            synchronized (ExtendCountDownTimer.this) {
                // 剩余显示毫秒数
                ExtendCountDownTimer.this.mMillisLeft = mStopTimeInFuture
                        - SystemClock.elapsedRealtime();

                // 剩余显示毫秒数小于0，则结束计时
                if (ExtendCountDownTimer.this.mMillisLeft <= 0) {
                    mIsFinished = true;
                    ExtendCountDownTimer.this.onFinish();
                } else if (ExtendCountDownTimer.this.mMillisLeft < mCountdownInterval) {
                    // 计时剩余时间少于一个间隔时间
                    sendMessageDelayed(obtainMessage(MSG), ExtendCountDownTimer.this.mMillisLeft);
                } else {
                    // Measures from before onTick so the callback's own running time is subtracted
                    // from the next delay.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    // 回调
                    ExtendCountDownTimer.this.onTick(ExtendCountDownTimer.this.mMillisLeft);

                    // 操作所占时间被损耗, 所以直到下个计时间隔开始才能更新onTick
                    long delay = lastTickStart + mCountdownInterval
                            - SystemClock.elapsedRealtime();

                    // If onTick ran longer than one interval, whole intervals are skipped instead
                    // of ticking late. With interval 1000 and a callback of 2300 ms, delay goes
                    // from -1300 to 700.
                    while (delay < 0)
                        delay += mCountdownInterval;

                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }

        }

    };

    /**
     * @param millisInFuture    显示时间
     * @param countDownInterval 更新显示时间间隔时间
     */
    public ExtendCountDownTimer(long millisInFuture, long countDownInterval) {
        this.mMillisInFuture = millisInFuture;
        this.mCountdownInterval = countDownInterval;

        // Starts out finished, so pause and resume do nothing until start is called.
        mIsFinished = true;
    }

    /**
     * 停止计时，可以提前终止
     */
    public final void cancel() {
        // Removes pending messages and marks the timer finished, so a later resume does nothing
        // until start is called again.
        mHandler.removeMessages(MSG);
        mIsFinished = true;
    }

    /**
     * 启动计时，如果显示时间不大于0，则直接调用 onFinish()
     */
    public synchronized final ExtendCountDownTimer start() {
        // A duration of zero or less finishes at once without posting any message.
        if (mMillisInFuture <= 0) {
            mIsFinished = true;
            onFinish();
        } else {
            // Drops any pending tick first, so calling start again restarts the countdown without
            // doubling the ticks.
            cancel();
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
            mIsFinished = false;
        }

        return this;
    }

    /**
     * 暂停计时，暂停之后需要调用 resume() 继续
     */
    public synchronized void pause() {
        // The remaining time is recomputed here while a tick is pending, so time spent since the
        // last tick is not counted again after resume, and a second pause keeps the saved time.
        if (!mIsFinished && mHandler.hasMessages(MSG)) {
            mHandler.removeMessages(MSG);
            mMillisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
        }
    }

    /**
     * 继续计时
     */
    public synchronized void resume() {
        if (!mIsFinished && !mHandler.hasMessages(MSG)) {
            // Moves the end point forward by the saved remaining time, which puts the pause
            // outside the countdown.
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisLeft;
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
        }
    }

    /**
     * 计时回调函数
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * 计时结束回调函数
     */
    public abstract void onFinish();
}

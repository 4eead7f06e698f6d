package com.cyvenor.ui.play.advertiser.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**扩展倒计时，支持暂停与恢复
 *
 */
public abstract class ExtendCountDownTimer {

    /**
     * 总毫秒
     */
    private final long mMillisInFuture;

    /**
     * onTick 回调间隔
     */
    private final long mCountdownInterval;

    private long mStopTimeInFuture;

    private long mMillisLeft;

    private static final int MSG = 1;
    private volatile boolean isFinished;
    private volatile boolean isCanceled;

    /**
     * @param millisInFuture The number of millis in the future from the call
     * to {@link #start()} until the countdown is done and {@link #onFinish()}
     * is called.
     * @param countDownInterval The interval along the way to receive
     * {@link #onTick(long)} callbacks.
     */
    public ExtendCountDownTimer(long millisInFuture, long countDownInterval) {
        // A value of zero or less makes start call onFinish at once without posting anything.
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        // Starting as finished makes pause and resume no-ops until start has run.
        isFinished = true;
    }

    /**
     * 取消
     */
    public final synchronized void cancel() {
        isCanceled = true;
        mHandler.removeMessages(MSG);
    }

    /**Start the countdown.
     */
    public synchronized final ExtendCountDownTimer start() {
        if (mMillisInFuture <= 0) {
            isFinished = true;
            onFinish();
        } else {
            //防止重复进入
            cancel();
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
            // Both flags are set after the message is posted; the synchronized handler cannot read
            // them before start returns.
            isFinished = false;
            isCanceled = false;
        }
        return this;
    }

    /**
     * Pause the countdown.
     */
    public synchronized void pause() {
        if (isFinished || isCanceled) {
            return;
        }

        // mMillisLeft is taken at the moment of pause, so resume continues from that remaining
        // time.
        if (mHandler.hasMessages(MSG)) {
            mMillisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
        }
        mHandler.removeMessages(MSG);
    }


    /**Resume the countdown.
     */
    public synchronized void resume() {
        if (isFinished || isCanceled || mHandler.hasMessages(MSG)) {
            return;
        }
        // A new deadline is built from the remaining time, so the time spent paused is not
        // counted. Example: 4000 ms left at pause gives a deadline 4000 ms after resume.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisLeft;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
    }

    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

        	synchronized (ExtendCountDownTimer.this) {
                if (!isCanceled) {

                    // The remaining time is worked out from the deadline each time, so late
                    // messages do not add drift.
                    mMillisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                    if (mMillisLeft <= 0) {
                        isFinished = true;
                        onFinish();
                    } else if (mMillisLeft < mCountdownInterval) {
                        // no tick, just delay until done
                        sendMessageDelayed(obtainMessage(MSG), mMillisLeft);
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(mMillisLeft);

                        // take into account user's onTick taking time to execute
                        long delay = lastTickStart + mCountdownInterval
                                - SystemClock.elapsedRealtime();

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) {
                            delay += mCountdownInterval;
                        }
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        }
    };
}

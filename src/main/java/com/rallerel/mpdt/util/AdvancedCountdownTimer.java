package com.rallerel.mpdt.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 可暂停和恢复的倒计时器。
 */

public abstract class AdvancedCountdownTimer {

    private static final int MSG_RUN = 1;

    private static final int MSG_PAUSE = 2;

    /**
     * Total countdown duration in millis.
     */
    private long mMillisInFuture;
    private long mStopTimeInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long mCountdownInterval;

    private long beginTime;
    private long endTime;

    private long delayTime;

    /**
     * Bound to the main looper, so onTick and onFinish run on the main thread whichever thread
     * calls start.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            synchronized (AdvancedCountdownTimer.this) {
                if (msg.what == MSG_RUN) {

                    final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                    if (millisLeft <= 0) {
                        onFinish();
                    } else if (millisLeft < mCountdownInterval) {
                        // no tick, just delay until done
                        sendMessageDelayed(obtainMessage(MSG_RUN), millisLeft);
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(millisLeft);

                        // take into account user's onTick taking time to execute
                        long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0)
                            delay += mCountdownInterval;

                        // Records the scheduled delay and when it began, so pause and resume can
                        // work out the part not yet waited.
                        delayTime = delay;
                        beginTime = System.currentTimeMillis();
                        sendMessageDelayed(obtainMessage(MSG_RUN), delay);
                    }
                }
            }
        }
    };

    /**
     * @param millisInFuture The number of millis in the future from the call to {@link #start()}
     *                       until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public final void cancel() {
        mHandler.removeMessages(MSG_RUN);
        mHandler.removeMessages(MSG_PAUSE);
    }

    /**
     * Waits only the remainder of the interval that was cut off. With delayTime 1000 and a pause
     * 300 ms after scheduling, the next run comes 700 ms after resume.
     */
    public final void resume() {
        mHandler.removeMessages(MSG_PAUSE);
        mStopTimeInFuture += System.currentTimeMillis() - endTime;
        long delay = endTime - beginTime;
        delay = delayTime - delay;
        Message msg = mHandler.obtainMessage(MSG_RUN);
        mHandler.sendMessageDelayed(msg, delay);
    }

    public final void pause() {
        // Dropping the pending run stops further ticks. endTime marks how far into the current
        // interval the pause came.
        mHandler.removeMessages(MSG_RUN);
        endTime = System.currentTimeMillis();
        Message msg = mHandler.obtainMessage(MSG_PAUSE);
        mHandler.sendMessageAtFrontOfQueue(msg);
    }

    /**
     * Start the countdown.
     */
    public synchronized final AdvancedCountdownTimer start() {
        // A duration of zero or less finishes at once, on the calling thread, without any tick.
        if (mMillisInFuture <= 0) {
            onFinish();
        } else {
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
            // Clears any earlier run so that calling start again does not leave two tick chains
            // going.
            mHandler.removeMessages(MSG_RUN);
            mHandler.sendMessage(mHandler.obtainMessage(MSG_RUN));
        }
        return this;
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
}

package com.rallerel.player.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * <p>Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.</p>
 * <p>
 * <p>Example of showing a 30 second countdown in a text field:</p>
 * <p>
 * <pre class="prettyprint">
 * new CountDownTimer(30000, 1000) {
 * <p>
 * public void onTick(long millisUntilFinished) {
 * mTextField.setText("seconds remaining: " + millisUntilFinished / 1000);
 * }
 * <p>
 * public void onFinish() {
 * mTextField.setText("done!");
 * }
 * }.start();
 * </pre>
 */
public abstract class CountDownTimer {
    private static final int MSG = 1;
    /**
     * The handler binds to the looper of the thread that constructs the timer, so ticks and
     * onFinish run on that thread.
     */
    private Handler mHandler = new InnerHandler(this);
    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private volatile boolean mIsFinished;
    private volatile boolean mCanceled;
    private long mStopTimeInFuture;
    private long mMillisLeft;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        // Starts in the finished state, so pause and resume do nothing before start.
        mIsFinished = true;
    }

    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel() {
        mCanceled = true;
        mHandler.removeMessages(MSG);
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountDownTimer start() {
        // A duration of 0 or less calls onFinish at once on the caller's thread, with no ticks.
        if (mMillisInFuture <= 0) {
            mIsFinished = true;
            onFinish();
        } else {
            // Cancelling first drops any message still pending from an earlier run before
            // restarting.
            cancel();
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
            mIsFinished = false;
            mCanceled = false;
        }
        return this;
    }

    /**
     * Removes the pending message. mMillisLeft is taken at the moment of pause.
     */
    public synchronized void pause() {
        if (!mIsFinished && !mCanceled) {
            if (mHandler.hasMessages(MSG)) {
                mMillisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
            }
            mHandler.removeMessages(MSG);
        }
    }

    public synchronized void resume() {
        if (!mIsFinished && !mCanceled) {
            // Rebuilds the deadline from the remaining time saved at pause.
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisLeft;
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
        }
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    private static class InnerHandler extends Handler {
        private WeakReference<CountDownTimer> mWeak;

        InnerHandler(CountDownTimer timer) {
            mWeak = new WeakReference<>(timer);
        }

        @Override
        public void handleMessage(Message msg) {
            final CountDownTimer timer = mWeak.get();
            if (timer != null) {
                synchronized (timer) {
                    if (timer.mCanceled) {
                        return;
                    }

                    // Measured with elapsedRealtime, which keeps counting through deep sleep and
                    // ignores wall-clock changes.
                    timer.mMillisLeft = timer.mStopTimeInFuture - SystemClock.elapsedRealtime();

                    if (timer.mMillisLeft <= 0) {
                        timer.mIsFinished = true;
                        timer.onFinish();
                    } else if (timer.mMillisLeft < timer.mCountdownInterval) {
                        // no tick, just delay until done
                        sendMessageDelayed(obtainMessage(MSG), timer.mMillisLeft);
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        timer.onTick(timer.mMillisLeft);

                        // take into account user's onTick taking time to execute
                        long delay = lastTickStart + timer.mCountdownInterval - SystemClock.elapsedRealtime();

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) {
                            // Example: interval 1000 and an onTick that took 2300 ms give delay
                            // -1300, raised to 700, so the next tick lands on the next interval
                            // boundary.
                            delay += timer.mCountdownInterval;
                        }

                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        }
    }
}

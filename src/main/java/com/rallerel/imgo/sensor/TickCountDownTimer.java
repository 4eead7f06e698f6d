package com.rallerel.imgo.sensor;

import android.os.CountDownTimer;

/**
 * CountDownTimer 子类，onTick 与 onFinish 为空实现
 */
public class TickCountDownTimer extends CountDownTimer {

    /**
     * @param millisInFuture The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     */
    public TickCountDownTimer(long millisInFuture) {
        // With the interval equal to the total duration, onTick fires at most once before
        // onFinish.
        this(millisInFuture,millisInFuture);
    }

    /**
     *
     * @param millisInFuture The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public TickCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Empty on purpose; callers override onFinish and onTick as needed.
     */
    @Override
    public void onFinish() {

    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}

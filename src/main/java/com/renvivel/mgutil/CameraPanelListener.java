package com.renvivel.mgutil;

import android.os.CountDownTimer;

/**
 * A countdown that tells its listener each interval and at its end (the ad players' start
 * deadline and skip countdowns).
 */
public class CameraPanelListener extends CountDownTimer {

    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final TimerListener listener;

    public CameraPanelListener(long millisInFuture, long countDownInterval, TimerListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}

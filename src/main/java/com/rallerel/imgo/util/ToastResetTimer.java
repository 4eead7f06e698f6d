package com.rallerel.imgo.util;

import android.os.CountDownTimer;

/**
 * Timer that clears the last toast text when it finishes, letting the same message show again.
 */
final class ToastResetTimer extends CountDownTimer {

    ToastResetTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Do nothing
    }

    @Override
    public void onFinish() {
        // Any earlier timer can clear the text set by a later toast.
        ToastUtils.lastMessage = null;
    }

}

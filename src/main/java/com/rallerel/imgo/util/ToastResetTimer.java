package com.rallerel.imgo.util;

import android.os.CountDownTimer;

/**
 * Timer that clears the last toast text when it finishes, letting the same message show again.
 */
final class ToastResetTimer extends CountDownTimer {

    private static ToastResetTimer latest;

    ToastResetTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        latest = this;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Do nothing
    }

    @Override
    public void onFinish() {
        // Only the most recently created timer clears the text.
        if (latest == this) {
            ToastUtils.lastMessage = null;
        }
    }

}

/*
 * Hides the soft keyboard attached to the outer barrage input layout's window when run, looking up
 * the input method service through the application context.
 */
package com.cyvenor.ui.audioroom.barrage;

import android.view.inputmethod.InputMethodManager;

import com.rallerel.imgo.BaseApplication;

class AudioLiveBarrageInputLayout$1 implements Runnable {
    final AudioLiveBarrageInputLayout this$0;

    AudioLiveBarrageInputLayout$1(final AudioLiveBarrageInputLayout this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        final InputMethodManager inputMethodManager = (InputMethodManager)BaseApplication.getContext().getSystemService("input_method");
        if (inputMethodManager != null) {
            // Flag 2 is HIDE_NOT_ALWAYS, which hides the keyboard unless it was shown with
            // SHOW_FORCED.
            inputMethodManager.hideSoftInputFromWindow(this.this$0.getWindowToken(), 2);
        }
    }
}

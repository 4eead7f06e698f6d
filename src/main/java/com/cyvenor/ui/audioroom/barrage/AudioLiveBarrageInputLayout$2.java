/*
 * Brings up the soft keyboard for the outer layout's inputEdit field when run, first giving that
 * field focus if it does not already have it.
 */
package com.cyvenor.ui.audioroom.barrage;

import android.view.inputmethod.InputMethodManager;

import com.rallerel.imgo.BaseApplication;

class AudioLiveBarrageInputLayout$2 implements Runnable {
    final AudioLiveBarrageInputLayout this$0;

    AudioLiveBarrageInputLayout$2(final AudioLiveBarrageInputLayout this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        if (!this.this$0.inputEdit.isFocused()) {
            this.this$0.inputEdit.requestFocus();
        }
        final InputMethodManager inputMethodManager = (InputMethodManager)BaseApplication.getContext().getSystemService("input_method");
        if (inputMethodManager != null) {
            // Focus is requested first because showSoftInput acts on the focused view; flag 1 is
            // SHOW_IMPLICIT.
            inputMethodManager.showSoftInput(this.this$0.inputEdit, 1);
        }
    }
}

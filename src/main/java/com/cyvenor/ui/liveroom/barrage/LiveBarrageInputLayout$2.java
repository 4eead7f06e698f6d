/*
 * A Runnable that focuses the layout's inputEditText and then asks the application's
 * InputMethodManager to show the keyboard for it.
 */
package com.cyvenor.ui.liveroom.barrage;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.rallerel.imgo.BaseApplication;

class LiveBarrageInputLayout$2 implements Runnable {
    final LiveBarrageInputLayout layout;

    LiveBarrageInputLayout$2(LiveBarrageInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Focus comes first, because showSoftInput only acts for the view that is being served
        // input.
        if (!this.layout.inputEditText.isFocused()) {
            this.layout.inputEditText.requestFocus();
        }
        InputMethodManager imm = (InputMethodManager) BaseApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not directly made by the user.
            imm.showSoftInput(this.layout.inputEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

/*
 * A Runnable that hides the soft keyboard for the window holding the given layout, using the
 * application context's InputMethodManager.
 */
package com.cyvenor.ui.liveroom.barrage;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.rallerel.imgo.BaseApplication;

class LiveBarrageInputLayout$1 implements Runnable {
    final LiveBarrageInputLayout layout;

    LiveBarrageInputLayout$1(LiveBarrageInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) BaseApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service is missing, this does nothing.
        if (imm != null) {
            // With HIDE_NOT_ALWAYS, a keyboard the user forced open stays visible.
            imm.hideSoftInputFromWindow(this.layout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

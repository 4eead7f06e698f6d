package com.rallerel.imgo.activity;

import android.view.View;

/**
 * Watches the reply box of the comments screen: when the box moves down because the keyboard was
 * closed, the reply box is hidden too.
 */
class InputLayoutChangeListener implements View.OnLayoutChangeListener {
    final UserCommentsActivity activity;

    InputLayoutChangeListener(UserCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom > oldBottom) {
            activity.hideInputPanel();
        }
    }
}

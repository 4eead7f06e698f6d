/*
 * A click on the bound view finishes the local player activity, which closes the screen.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class LocalPlayerExitClickListener implements View.OnClickListener {
    final LocalPlayerActivity activity;

    LocalPlayerExitClickListener(LocalPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

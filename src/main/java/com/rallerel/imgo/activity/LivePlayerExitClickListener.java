/*
 * A click on the bound view closes the live player by finishing its activity.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class LivePlayerExitClickListener implements View.OnClickListener {
    final LivePlayerActivity activity;

    LivePlayerExitClickListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

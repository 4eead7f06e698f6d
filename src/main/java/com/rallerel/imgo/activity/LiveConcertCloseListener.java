/*
 * Closes the live concert screen on click by finishing its activity.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class LiveConcertCloseListener implements View.OnClickListener {
    final LiveConcertActivity activity;

    LiveConcertCloseListener(LiveConcertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

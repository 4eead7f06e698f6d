/*
 * Switches the activity's player to full screen when the attached view is clicked; it keeps no
 * state of its own.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class FullScreenClickListener implements View.OnClickListener {
    final LiveConcertActivity activity;

    FullScreenClickListener(LiveConcertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.player.setFullScreen();
    }
}

/*
 * Click handler that asks the activity's player to go full screen and keeps no state between
 * clicks.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class FullScreenToggleListener implements View.OnClickListener {
    final LiveConcertActivity activity;

    FullScreenToggleListener(LiveConcertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.player.setFullScreen();
    }

}

/*
 * Receives the player controller's start callback for the live concert screen, and onStart takes
 * no action.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.StartListener;

class LiveConcertStartListener implements StartListener {
    final LiveConcertActivity activity;

    LiveConcertStartListener(LiveConcertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }
}

/*
 * Receives the player controller's pause callback for the live concert screen, and onPause takes
 * no action.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.PauseListener;

class LiveConcertPauseListener implements PauseListener {
    final LiveConcertActivity activity;

    LiveConcertPauseListener(LiveConcertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {

    }
}

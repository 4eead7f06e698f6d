/*
 * On player pause, logs the event and, when a playTracker exists, sets its state to "paused";
 * PlayerStartListener can later set it back to "playing".
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.PauseListener;
import com.rallerel.imgo.util.Logger;

class PlayerPauseListener implements PauseListener {
    final LivePlayerActivity activity;
    
    PlayerPauseListener(final LivePlayerActivity activity) {
        this.activity = activity;
    }
    
    
    @Override
    public void onPause() {
        Logger.logInfo("playerEvent", "===onPause ==");
        if (activity.playTracker != null) {
            activity.playTracker.updateState("paused");
            Logger.logInfo("devtrace", "====:PAUSED");
        }
    }
}

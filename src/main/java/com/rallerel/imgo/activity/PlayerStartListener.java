/*
 * On start, sets playTracker to "playing" only after preparation and only when more than 3000 ms
 * have passed since pauseTimestamp.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.StartListener;
import com.rallerel.imgo.util.Logger;

class PlayerStartListener implements StartListener {
   final LivePlayerActivity activity;
   
   PlayerStartListener(final LivePlayerActivity activity) {
       this.activity = activity;
   }
   
    @Override
    public void onStart() {
        Logger.logInfo("playerEvent", "===setOnStartListener ==");
        // Example: with pauseTimestamp at 10000 ms, a start at 12000 gives 2000, which is not over
        // 3000, so no update; a start at 14000 updates.
        if (activity.playTracker != null && activity.isPrepared && ((System.currentTimeMillis() - activity.pauseTimestamp) > 3000)) {
            activity.playTracker.updateState("playing");
            Logger.logInfo("devtrace", "===onStart =:PLAYING  ==");
        }
    }
}

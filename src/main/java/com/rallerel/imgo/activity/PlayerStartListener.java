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
        // "playing" is sent only after prepare has finished and more than 3000 ms have passed
        // since then, so starts right after prepare are not reported.
        if (activity.vodTracker != null && activity.prepareFinished && ((System.currentTimeMillis() - activity.prepareEndTime) > 3000)) {
            activity.vodTracker.a("playing");
            Logger.logInfo("devtrace", "===onStart =:PLAYING  ==");
        }
    }
}

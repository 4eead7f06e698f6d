/*
 * When the player finishes, runs the activity's finish handling only for a normal completion.
 * playFinished is set in every case, including a finish that is not a completion.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.imgo.util.Logger;

class PlayerFinishListener implements ImgoPlayer.OnFinishListener {
    final VideoPlayerActivity activity;

    PlayerFinishListener(VideoPlayerActivity target) {
        activity = target;
    }

    @Override
    public void onFinish(boolean isCompletion) {
        Logger.writeLog("onPlayFinish");
        Logger.logInfo("playpath", "==onFinish====" + isCompletion);
        if (isCompletion) {
            activity.onPlayFinished();
        }
        activity.playFinished = true;
    }
}

/*
 * Updates the UI and reporting when content pauses; a pause during an ad does nothing. If the
 * pause followed an ad click, it shows the controller and re-adds the VAST ad view with its
 * overlay. It then sets the play icon for the current screen mode and reports the pause to the
 * tracker, the play event and the play recorder, each only when present.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.PauseListener;
import com.rallerel.imgo.util.Logger;

class PlayerControllerListener implements PauseListener {
    final VideoPlayerActivity activity;

    PlayerControllerListener(VideoPlayerActivity target) {
        activity = target;
    }

    @Override
    public void onPause() {
        Logger.writeLog("onPause");
        if (!activity.adPlaying) {
            Logger.logInfo("playpath", "==onPause====");
            // adClicked and adClickPaused are both cleared, so this restore happens once per ad
            // click.
            if (activity.adClicked) {
                if (!activity.player.isControllerShowing()) {
                    activity.player.showController();
                }
                activity.adClicked = false;
                activity.adClickPaused = false;
                if (activity.vastAdView != null) {
                    activity.player.addCustomView(activity.vastAdView);
                    activity.vastAdView.showOverlay();
                }
            }
            if (activity.player.isFullScreen()) {
                activity.fullScreenPlayIcon.setImageResource(R.drawable.player_button_play);
            } else {
                activity.portraitPlayIcon.setImageResource(R.drawable.player_button_play_small);
            }
            if (activity.vodTracker != null) {
                activity.vodTracker.updateState("paused");
                Logger.logInfo("guoshuang", "====:PAUSED");

                // reportedPlaying is cleared only when a tracker exists.
                activity.reportedPlaying = false;
            }
            if (activity.playEvent != null) {
                // The play event gets the position in whole seconds, so 65400 ms becomes 65.
                activity.playEvent.pause(activity.player.getCurrentPosition() / 1000);
                Logger.logDebug("videoPlayEvent",
                        "pause:" + activity.player.getCurrentPosition() / 1000);
            }
            if (activity.playRecorder != null) {
                activity.playRecorder.onActChanged("pause");
                Logger.logDebug("hjs", "ACT_PAUSE");
            }
        }
    }
}

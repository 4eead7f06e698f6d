/*
 * Logs each completed seek and refreshes the ad progress only while an ad is playing; a seek in
 * the main video needs nothing more here.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.common.controller.SeekCompleteListener;
import com.rallerel.imgo.util.Logger;

class PlayerSeekListener implements SeekCompleteListener {
    final VideoPlayerActivity activity;

    PlayerSeekListener(VideoPlayerActivity target) {
        activity = target;
    }

    @Override
    public void onSeekComplete(MediaPlayerControl mp) {
        Logger.writeLog("onSeekComplete");
        Logger.logInfo("playpath", "==setOnSeekCompleteListener====");
        if (activity.adPlaying) {
            activity.updateAdProgress();
        }
    }
}

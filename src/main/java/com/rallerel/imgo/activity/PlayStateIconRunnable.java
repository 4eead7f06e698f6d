/*
 * Each time it runs, sets the adMuteIcon image to the play drawable when DeviceInfo.isPlayState()
 * is true and to the pause drawable otherwise.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.util.DeviceInfo;

class PlayStateIconRunnable implements Runnable {
    final VideoPlayerActivity activity;

    PlayStateIconRunnable(VideoPlayerActivity target) {
        activity = target;
    }

    @Override
    public void run() {
        if (DeviceInfo.isPlayState()) {
            activity.adMuteIcon.setImageResource(R.drawable.player_state_play);
        } else {
            activity.adMuteIcon.setImageResource(R.drawable.player_state_pause);
        }
    }
}

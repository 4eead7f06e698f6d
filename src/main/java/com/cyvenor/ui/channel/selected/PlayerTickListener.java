/*
 * On each tick, forwards the player position, tick message and tick time to the play tracker. In
 * huge small video mode, it also signals HugeMananger once playback reaches half the duration.
 */
package com.cyvenor.ui.channel.selected;

import com.cyvenor.ui.play.advertiser.utils.ExTicker;
import com.cyvenor.ui.ad.HugeMananger;

class PlayerTickListener implements ExTicker.onTickListener {
    final VideoPreviewView videoPreviewView;

    PlayerTickListener(VideoPreviewView videoPreviewView) {
        this.videoPreviewView = videoPreviewView;
    }

    @Override
    public void onTick(int msg) {
        if (videoPreviewView.playTracker != null && videoPreviewView.videoPlayer != null) {
            // The position is read from the player on every tick, so the tracker gets the live
            // position.
            videoPreviewView.playTracker.onTick(videoPreviewView.videoPlayer.getCurrentPosition(), msg, videoPreviewView.mPlayerTick.getTickTime());
        }

        if (videoPreviewView.item != null && videoPreviewView.isHugeSmallVideoMode() && videoPreviewView.videoPlayer != null) {
            // Example: with a duration of 10000, every tick at position 5000 or later calls
            // onHugeSmallVideoMiddle, so the call repeats on each later tick too.
            if (videoPreviewView.videoPlayer.getCurrentPosition() >= videoPreviewView.videoPlayer.getDuration() * 0.5f) {
                HugeMananger.getInstance().onHugeSmallVideoMiddle();
            }
        }
    }
}

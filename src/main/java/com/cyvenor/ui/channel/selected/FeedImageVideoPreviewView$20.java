/*
 * On each ticker interval, reads the player's position into the view and pushes it to the play
 * reporter, the seek bar, the time label and the optional progress and play-state listeners.
 */
package com.cyvenor.ui.channel.selected;

import com.cyvenor.ui.play.advertiser.utils.ExTicker;
import com.rallerel.player.utils.PlayerUtil;

class FeedImageVideoPreviewView$20 implements ExTicker.onTickListener {
    final FeedImageVideoPreviewView view;

    FeedImageVideoPreviewView$20(FeedImageVideoPreviewView this$0) {
        this.view = this$0;
    }

    @Override
    public void onTick(int interval) {
        // The position is stored on the view once, so every consumer in this tick gets the same
        // value instead of each asking the player again.
        this.view.currentPosition = this.view.player.getCurrentPosition();
        if (this.view.playReporter != null) {
            this.view.playReporter.onTick(this.view.currentPosition, interval, this.view.mPlayerTick.getTickTime());
        }
        this.view.refreshSeekBar(this.view.currentPosition, this.view.player.getDuration());
        this.view.currentTimeText.setText(PlayerUtil.stringForTime(this.view.currentPosition));
        if (this.view.progressListener != null) {
            this.view.progressListener.progress(this.view.currentPosition, this.view.player.getDuration(), this.view.channelInfo);
        }
        if (this.view.playStateListener != null) {
            this.view.playStateListener.onTick(this.view.currentPosition, interval, this.view.mPlayerTick.getTickTime());
        }
    }
}

/*
 * Tick listener that keeps the preview's playback UI and reporting in step with the video. Each
 * tick reads the position from videoView into the shared currentPosition and passes it, with the
 * tick count and tick time, to the play reporter. It then refreshes the seek bar, the elapsed-time
 * label and the progress handling. The duration label is filled only while mDuration is empty.
 */
package com.cyvenor.ui.channel.dynamic.view;

import android.text.TextUtils;

import com.cyvenor.ui.play.advertiser.utils.ExTicker;
import com.rallerel.player.utils.PlayerUtil;

class DynamicFeedVideoPreviewView$21 implements ExTicker.onTickListener {
    final DynamicFeedVideoPreviewView this$0;

    DynamicFeedVideoPreviewView$21(DynamicFeedVideoPreviewView this$0) {
        this.this$0 = this$0;
    }

    @Override // com.cyvenor.ui.play.advertiser.utils.ExTicker.onTickListener
    public void onTick(int tick) {
        // Ticks that arrive without a video view do nothing.
        if (this.this$0.videoView != null) {
            this.this$0.currentPosition = this.this$0.videoView.getCurrentPosition();
            if (this.this$0.playReporter != null) {
                this.this$0.playReporter.onTick(this.this$0.currentPosition, tick, this.this$0.mPlayerTick.getTickTime());
            }
            this.this$0.refreshSeekBar(this.this$0.currentPosition, this.this$0.videoView.getDuration());
            if (this.this$0.currentTimeView != null) {
                this.this$0.currentTimeView.setText(PlayerUtil.stringForTime(this.this$0.currentPosition));
            }
            // The formatted duration is cached in mDuration, so it is formatted once rather than
            // on every tick.
            if (TextUtils.isEmpty(this.this$0.mDuration)) {
                this.this$0.mDuration = PlayerUtil.stringForTime(this.this$0.videoView.getDuration());
                if (this.this$0.durationView != null) {
                    this.this$0.durationView.setText(this.this$0.mDuration);
                }
            }
            this.this$0.doProgress(this.this$0.currentPosition, this.this$0.videoView.getDuration());
        }
    }
}

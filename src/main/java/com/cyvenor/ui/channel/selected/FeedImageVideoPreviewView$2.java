/*
 * Forwards each player status update to the view's playStateListener, if one is set, as the
 * player's current playing, prepared and completed flags; with no listener the update is dropped.
 */
package com.cyvenor.ui.channel.selected;

import com.rallerel.media.widget.IVideoView;

class FeedImageVideoPreviewView$2 implements IVideoView.OnUpdateStatusListener {
    final FeedImageVideoPreviewView view;

    FeedImageVideoPreviewView$2(FeedImageVideoPreviewView this$0) {
        this.view = this$0;
    }

    @Override
    public void onUpdateStatus() {
        if (this.view.playStateListener != null) {
            this.view.playStateListener.playState(this.view.player.isPlaying(), this.view.player.isPrepared(), this.view.player.isCompletion());
        }
    }
}

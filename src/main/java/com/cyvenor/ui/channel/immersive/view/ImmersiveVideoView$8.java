/*
 * Passes each player status change to the view's ad layer as three flags: whether the view is
 * playing, whether the player is prepared and whether it has completed.
 */
package com.cyvenor.ui.channel.immersive.view;

import com.rallerel.player.interfaces.PlayerListener;

class ImmersiveVideoView$8 implements PlayerListener.OnUpdateStatusListener {
    final ImmersiveVideoView this$0;

    ImmersiveVideoView$8(ImmersiveVideoView view) {
        this.this$0 = view;
    }

    @Override
    public void onUpdateStatus() {
        // Without a player there is no prepared or completion state to read, so the update is
        // skipped.
        if (this.this$0.mImgoPlayer != null) {
            this.this$0.adLayer.playState(this.this$0.isPlaying(), this.this$0.mImgoPlayer.isPrepared(), this.this$0.mImgoPlayer.isCompletion());
        }
    }
}

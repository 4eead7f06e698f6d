/*
 * A seek-complete listener that passes the player layer's current player view to
 * onVideoSeekComplete, because the event carries no arguments.
 */
package com.rallerel.player.player;

import com.rallerel.player.interfaces.PlayerListener;

class PlayerData$6 implements PlayerListener.OnSeekCompleteListener {
    final PlayerData this$0;

    PlayerData$6(PlayerData this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSeekComplete() {
        this.this$0.onVideoSeekComplete(this.this$0.mPlayerLayer.mImgoPlayer);
    }
}

/*
 * A pause listener that runs PlayerData's own pause handling first, then notifies the player
 * layer's message dispatcher.
 */
package com.rallerel.player.player;

import com.rallerel.player.interfaces.PlayerListener;

class PlayerData$4 implements PlayerListener.OnPauseListener {
    final PlayerData this$0;

    PlayerData$4(PlayerData this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onPause() {
        this.this$0.onVideoPause();
        this.this$0.mPlayerLayer.mMsgDispatcher.msgOnPause();
    }
}

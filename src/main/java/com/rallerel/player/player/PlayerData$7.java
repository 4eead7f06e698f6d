/*
 * An error listener that forwards the what and extra codes to onVideoError and always returns
 * false to the player.
 */
package com.rallerel.player.player;

import com.rallerel.player.interfaces.PlayerListener;

class PlayerData$7 implements PlayerListener.OnErrorListener {
    final PlayerData this$0;

    PlayerData$7(PlayerData this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onError(int what, int extra) {
        this.this$0.onVideoError(what, extra);
        return false;
    }
}

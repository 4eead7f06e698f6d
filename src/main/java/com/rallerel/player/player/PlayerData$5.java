/*
 * A prepared listener that passes the player layer's current player view to onVideoPrepared,
 * because the event itself carries no player.
 */
package com.rallerel.player.player;

import com.rallerel.player.interfaces.PlayerListener;

class PlayerData$5 implements PlayerListener.OnPreparedListener {
    final PlayerData this$0;

    PlayerData$5(PlayerData this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onPrepared() {
        this.this$0.onVideoPrepared(this.this$0.mPlayerLayer.mImgoPlayer);
    }
}

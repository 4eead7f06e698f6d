/*
 * Forwards each player tick to PlayerData.onVideoTick with the layer's current player, position
 * and duration; the buffer value is dropped.
 */
package com.rallerel.player.player;

import com.rallerel.player.interfaces.PlayerListener;

class PlayerData$11
        implements PlayerListener.OnTickListener
{
    final PlayerData playerData;

    PlayerData$11(PlayerData playerData) {
        this.playerData = playerData;
    }

    public void onTick(int position, int duration, int buffer) {
        this.playerData.onVideoTick(this.playerData.mPlayerLayer.mImgoPlayer, position, duration);
    }
}

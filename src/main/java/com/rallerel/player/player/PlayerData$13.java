/*
 * Passes each of the three source-change outcomes from the player to the matching definition
 * method of PlayerData's async task.
 */
package com.rallerel.player.player;

import com.rallerel.player.interfaces.PlayerListener;

/**
 * 清晰度切换监听
 */

 class PlayerData$13
        implements PlayerListener.OnChangeSourceListener
{
    final PlayerData playerData;

    PlayerData$13(PlayerData playerData) {
        this.playerData = playerData;
    }

    /**
     * The failure path drops the info string, so only what and extra reach the async task.
     */
    public void onChangeSourceFailed(String info, int what, int extra) {
        this.playerData.mPlayerAsyncTask.asyncChangeDefinitionFailed(what, extra);
    }

    public void onChangeSourceInfo(String info, int what, int extra) {
        this.playerData.mPlayerAsyncTask.asyncChangeDefinitionInfo(info, what, extra);
    }

    public void onChangeSourceSuccess(String info, int what, int extra) {
        this.playerData.mPlayerAsyncTask.asyncChangeDefinitionComplete(info, what, extra);
    }
}

/*
 * Relays both warning callbacks unchanged to PlayerData: TS skips go to onVideoTsSkip, and
 * warnings go to onVideoWarning, the same method the info listener uses for code 5.
 */
package com.rallerel.player.player;

import com.rallerel.player.interfaces.PlayerListener;

class PlayerData$12
        implements PlayerListener.OnWarningListener
{
    final PlayerData playerData;

    PlayerData$12(PlayerData playerData) {
        this.playerData = playerData;
    }

    public void onTsSkip(String url, int what, int extra) {
        this.playerData.onVideoTsSkip(url, what, extra);
    }

    public void onWarning(int code, String info, String extra) {
        this.playerData.onVideoWarning(code, info, extra);
    }
}

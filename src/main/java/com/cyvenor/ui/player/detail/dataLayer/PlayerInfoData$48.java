/*
 * Runnable that reports exposure on the owner, passing 2 when isEnabled is true and 5 otherwise.
 */
package com.cyvenor.ui.player.detail.dataLayer;

class PlayerInfoData$48 implements Runnable {
    final /* synthetic */ PlayerInfoData playerInfoData;

    PlayerInfoData$48(final PlayerInfoData this$0) {
        playerInfoData = this$0;
    }

    @Override
    public void run() {
        playerInfoData.exposured(playerInfoData.isEnabled ? 2 : 5);
    }
}

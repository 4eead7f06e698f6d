/*
 * Runnable that calls the owner's horizonRelativeLocation when it runs, using the owner's state at
 * that moment.
 */
package com.cyvenor.ui.player.detail.dataLayer;

class PlayerInfoData$8 implements Runnable {
    final /* synthetic */ PlayerInfoData playerInfoData;

    PlayerInfoData$8(final PlayerInfoData this$0) {
        playerInfoData = this$0;
    }

    @Override
    public void run() {
        playerInfoData.horizonRelativeLocation();
    }
}

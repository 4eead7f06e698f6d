/*
 * Runnable that calls the owner's horizonLocation when it runs, using the owner's state at that
 * moment.
 */
package com.cyvenor.ui.player.detail.dataLayer;

class PlayerInfoData$7 implements Runnable {
    final /* synthetic */ PlayerInfoData playerInfoData;

    PlayerInfoData$7(final PlayerInfoData this$0) {
        playerInfoData = this$0;
    }

    @Override
    public void run() {
        playerInfoData.horizonLocation();
    }
}

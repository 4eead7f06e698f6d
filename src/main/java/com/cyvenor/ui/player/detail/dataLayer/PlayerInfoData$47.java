/*
 * Runnable that hides the loading indicator on the owner's info layer when it runs.
 */
package com.cyvenor.ui.player.detail.dataLayer;

class PlayerInfoData$47 implements Runnable {
    final /* synthetic */ PlayerInfoData playerInfoData;

    PlayerInfoData$47(final PlayerInfoData this$0) {
        playerInfoData = this$0;
    }

    @Override
    public void run() {
        playerInfoData.infoLayer.hideLoading();
    }
}

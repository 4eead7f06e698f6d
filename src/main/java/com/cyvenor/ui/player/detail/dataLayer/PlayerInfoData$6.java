/*
 * Runnable that makes the owner's info layer show or hide the send-comment control when it runs.
 */
package com.cyvenor.ui.player.detail.dataLayer;

class PlayerInfoData$6 implements Runnable {
    final /* synthetic */ PlayerInfoData playerInfoData;

    PlayerInfoData$6(final PlayerInfoData this$0) {
        playerInfoData = this$0;
    }

    @Override
    public void run() {
        playerInfoData.infoLayer.showOrHideSendComment();
    }
}

/*
 * Runnable that requests the credits bubble using the owner's mVideoId, mClipId and mPlId as read
 * at run time, unless the owner is destroyed.
 */
package com.cyvenor.ui.player.detail.dataLayer;

class PlayerInfoData$49 implements Runnable {
    final /* synthetic */ PlayerInfoData playerInfoData;

    PlayerInfoData$49(final PlayerInfoData this$0) {
        playerInfoData = this$0;
    }

    @Override
    public void run() {
        if (!playerInfoData.isDestroyed()) {
            playerInfoData.requestCreditsBubble(playerInfoData.mVideoId, playerInfoData.mClipId, playerInfoData.mPlId);
        }
    }
}

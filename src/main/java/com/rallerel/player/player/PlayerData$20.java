/*
 * Runnable that, when run, asks PlayerData's callback to request a banner ad.
 */
package com.rallerel.player.player;

    class PlayerData$20 implements Runnable {
        final PlayerData playerData;

        PlayerData$20(PlayerData playerData) {
            this.playerData = playerData;
        }

        public void run() {
            this.playerData.mPlayerCallback.requestBannerAd();
        }
}

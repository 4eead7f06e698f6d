/*
 * Runnable with the same body as PlayerData$20: each run asks PlayerData's callback to request a
 * banner ad.
 */
package com.rallerel.player.player;

    class PlayerData$21 implements Runnable {
        final PlayerData playerData;

        PlayerData$21(PlayerData playerData) {
            this.playerData = playerData;
        }

        public void run() {
            this.playerData.mPlayerCallback.requestBannerAd();
        }
}

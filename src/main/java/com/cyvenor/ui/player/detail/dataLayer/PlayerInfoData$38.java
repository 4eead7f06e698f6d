/*
 * Runnable that calls horizonLocation on the given PlayerInfoData each time it is run.
 */
package com.cyvenor.ui.player.detail.dataLayer;

class PlayerInfoData$38 implements Runnable {
    final PlayerInfoData infoData;

    PlayerInfoData$38(PlayerInfoData playerInfoData) {
        this.infoData = playerInfoData;
    }

    @Override
    public void run() {
        this.infoData.horizonLocation();
    }
}

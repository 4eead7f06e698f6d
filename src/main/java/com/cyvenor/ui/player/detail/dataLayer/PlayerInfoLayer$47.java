/*
 * Calls scrollBy(0, 0) on the layer's RecyclerView, requesting a scroll of zero pixels on both
 * axes.
 */
package com.cyvenor.ui.player.detail.dataLayer;

class PlayerInfoLayer$47 implements Runnable {
    final /* synthetic */ PlayerInfoLayer layer;

    PlayerInfoLayer$47(PlayerInfoLayer playerInfoLayer) {
        this.layer = playerInfoLayer;
    }

    @Override
    public void run() {
        this.layer.mRecyclerView.scrollBy(0, 0);
    }
}

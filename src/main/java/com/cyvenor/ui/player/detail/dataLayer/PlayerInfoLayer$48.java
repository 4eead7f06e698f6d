/*
 * When run, asks the layer's RecyclerView for scrollBy(0, 0), a scroll of zero pixels each way.
 */
package com.cyvenor.ui.player.detail.dataLayer;

class PlayerInfoLayer$48 implements Runnable {
    final /* synthetic */ PlayerInfoLayer layer;

    PlayerInfoLayer$48(PlayerInfoLayer playerInfoLayer) {
        this.layer = playerInfoLayer;
    }

    @Override
    public void run() {
        this.layer.mRecyclerView.scrollBy(0, 0);
    }
}

/*
 * Runnable that calls the presenter's horizonLocation when run, holding only the layer it was
 * built with.
 */
package com.cyvenor.ui.player.detail.dataLayer;

class PlayerInfoLayer$7 implements Runnable {
    final /* synthetic */ PlayerInfoLayer layer;

    PlayerInfoLayer$7(PlayerInfoLayer playerInfoLayer) {
        this.layer = playerInfoLayer;
    }

    @Override
    public void run() {
        this.layer.mPresenter.horizonLocation();
    }
}

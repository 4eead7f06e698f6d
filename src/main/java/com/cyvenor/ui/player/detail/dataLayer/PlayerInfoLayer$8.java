/*
 * Runnable that calls the presenter's horizonRelativeLocation when run; it reads nothing else from
 * the layer.
 */
package com.cyvenor.ui.player.detail.dataLayer;

class PlayerInfoLayer$8 implements Runnable {
    final /* synthetic */ PlayerInfoLayer layer;

    PlayerInfoLayer$8(PlayerInfoLayer playerInfoLayer) {
        this.layer = playerInfoLayer;
    }

    @Override
    public void run() {
        this.layer.mPresenter.horizonRelativeLocation();
    }
}

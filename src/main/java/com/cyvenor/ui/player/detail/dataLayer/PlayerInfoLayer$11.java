/*
 * Runnable that, when run, calls portraitLocation on the layer's render, which must be non-null by
 * then.
 */
package com.cyvenor.ui.player.detail.dataLayer;

class PlayerInfoLayer$11 implements Runnable {
    private final PlayerInfoLayer layer;

    PlayerInfoLayer$11(PlayerInfoLayer layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        layer.render.portraitLocation();
    }
}

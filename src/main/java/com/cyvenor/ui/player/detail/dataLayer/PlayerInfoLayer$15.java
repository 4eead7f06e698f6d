/*
 * Runnable that, when run, calls horizonLocation on the layer's render, which must be non-null by
 * then.
 */
package com.cyvenor.ui.player.detail.dataLayer;

class PlayerInfoLayer$15 implements Runnable {
    private final PlayerInfoLayer layer;

    PlayerInfoLayer$15(PlayerInfoLayer layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        layer.render.horizonLocation();
    }
}

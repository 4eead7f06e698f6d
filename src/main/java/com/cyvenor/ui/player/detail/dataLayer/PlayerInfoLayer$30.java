/*
 * Runnable that calls horizonLocation on the layer's render when run, so the render must be
 * non-null then.
 */
package com.cyvenor.ui.player.detail.dataLayer;

class PlayerInfoLayer$30 implements Runnable {
    private final PlayerInfoLayer layer;

    PlayerInfoLayer$30(PlayerInfoLayer layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        layer.render.horizonLocation();
    }
}

/*
 * Runnable that, when run, calls horizonRelativeLocation on the layer's render, which must be
 * non-null by then.
 */
package com.cyvenor.ui.player.detail.dataLayer;

class PlayerInfoLayer$16 implements Runnable {
    private final PlayerInfoLayer layer;

    PlayerInfoLayer$16(PlayerInfoLayer layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        layer.render.horizonRelativeLocation();
    }
}

/*
 * Touch callback that passes every dispatched touch on to the layer's render onDispatchTouch; the
 * render must be non-null.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.player.info.render.PlayerRender;

class PlayerInfoLayer$18 implements PlayerRender.DispatchTouchData {
    private final PlayerInfoLayer layer;

    PlayerInfoLayer$18(PlayerInfoLayer layer) {
        this.layer = layer;
    }

    @Override
    public void dispatchTouch() {
        layer.render.onDispatchTouch();
    }
}

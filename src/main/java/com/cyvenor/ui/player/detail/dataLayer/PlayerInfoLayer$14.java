/*
 * Touch callback that forwards each dispatched touch to the layer's render onDispatchTouch; the
 * render must already be set.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.player.info.render.PlayerRender;

class PlayerInfoLayer$14 implements PlayerRender.DispatchTouchData {
    private final PlayerInfoLayer layer;

    PlayerInfoLayer$14(PlayerInfoLayer layer) {
        this.layer = layer;
    }

    @Override
    public void dispatchTouch() {
        layer.render.onDispatchTouch();
    }
}

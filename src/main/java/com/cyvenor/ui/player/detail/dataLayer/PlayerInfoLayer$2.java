/*
 * Touch callback that forwards each dispatched touch to onDispatchTouch of the layer's render,
 * which must already exist.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.player.info.render.PlayerRender;

class PlayerInfoLayer$2 implements PlayerRender.DispatchTouchData {
    private final PlayerInfoLayer layer;

    PlayerInfoLayer$2(PlayerInfoLayer layer) {
        this.layer = layer;
    }

    @Override
    public void dispatchTouch() {
        layer.render.onDispatchTouch();
    }
}

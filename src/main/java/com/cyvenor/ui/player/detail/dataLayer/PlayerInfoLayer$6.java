/*
 * Forwards touch dispatches from the player render to the presenter's onInfoLayerTouch, passing no
 * arguments and returning nothing.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.player.info.render.PlayerRender;

class PlayerInfoLayer$6 implements PlayerRender.DispatchTouchData {
    final /* synthetic */ PlayerInfoLayer layer;

    PlayerInfoLayer$6(PlayerInfoLayer playerInfoLayer) {
        this.layer = playerInfoLayer;
    }

    @Override
    public void dispatchTouch() {
        this.layer.mPresenter.onInfoLayerTouch();
    }
}

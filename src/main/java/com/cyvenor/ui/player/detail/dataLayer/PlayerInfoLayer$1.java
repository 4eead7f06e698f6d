/*
 * Click handler that cancels the layer's hide timer, if one is set, and then hides the info view
 * at once.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.view.View;

class PlayerInfoLayer$1 implements View.OnClickListener {
    private final PlayerInfoLayer layer;

    PlayerInfoLayer$1(PlayerInfoLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onClick(View view) {
        if (layer.hideTimer != null)
            layer.hideTimer.cancel();
        layer.hideInfo();
    }
}

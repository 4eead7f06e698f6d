/*
 * Dismisses the layer's free-service dialog when the H5 page reports that it is closing; other
 * lifecycle calls keep the behaviour of H5LifeCycleImpl.
 */
package com.rallerel.player.player;

import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;

class PlayerLayerH5LifeCycle extends H5LifeCycleImpl {

    final PlayerLayer layer;

    PlayerLayerH5LifeCycle(PlayerLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onCloseH5() {
        layer.mFreeDialog.dismiss();
    }
}

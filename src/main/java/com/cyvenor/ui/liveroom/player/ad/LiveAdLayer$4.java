/*
 * Network change listener that passes each new network type on to the layer's netWorkChangeForAd.
 */
package com.cyvenor.ui.liveroom.player.ad;

import com.rallerel.imgo.net.NetWorkObserver;

class LiveAdLayer$4 implements NetWorkObserver.OnNetworkChangeListener {
    final LiveAdLayer layer;

    LiveAdLayer$4(LiveAdLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onChange(int netType) {
        layer.netWorkChangeForAd(netType);
    }
}

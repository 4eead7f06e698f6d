/*
 * Passes each network type change reported by NetWorkObserver straight to the enclosing layer's
 * netWorkChangeForAd handler.
 */
package com.cyvenor.ui.ad;

import com.rallerel.imgo.net.NetWorkObserver;

// 网络监听
class AdLayer$16 implements NetWorkObserver.OnNetworkChangeListener {
    final /* synthetic */ AdLayer adLayer;

    AdLayer$16(AdLayer adlayer) {
        adLayer = adlayer;

    }

    public void onChange(int type) {
        adLayer.netWorkChangeForAd(type);
    }

}

/*
 * Forwards each network change code from the NetWorkObserver callback, unchanged, to the
 * activity's netWorkChange.
 */
package com.cyvenor.ui.player;

import com.rallerel.imgo.net.NetWorkObserver;

class VodPlayerPageActivity$11 implements NetWorkObserver.OnNetworkChangeListener {
    final VodPlayerPageActivity activity;

    VodPlayerPageActivity$11(VodPlayerPageActivity vodPlayerPageActivity) {
        this.activity = vodPlayerPageActivity;
    }

    @Override
    public void onChange(int i) {
        this.activity.netWorkChange(i);
    }
}

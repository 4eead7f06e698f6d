/*
 * Forwards each network change reported through NetWorkObserver to the fragment's networkChange,
 * passing the int code through unchanged.
 */
package com.rallerel.player.info.pop;

import com.rallerel.imgo.net.NetWorkObserver;

class PreviewFragment$1 implements NetWorkObserver.OnNetworkChangeListener {
    final PreviewFragment fragment;

    PreviewFragment$1(final PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChange(final int n) {
        fragment.networkChange(n);
    }
}

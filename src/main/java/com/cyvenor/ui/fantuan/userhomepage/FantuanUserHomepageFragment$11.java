/*
 * Retry click handler for the no-network view: unless the current network type is 2, it hides that
 * view and reloads the user's main info.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.view.View;

import com.rallerel.imgo.net.NetWorkObserver;

class FantuanUserHomepageFragment$11 implements View.OnClickListener {
    final FantuanUserHomepageFragment fragment;

    FantuanUserHomepageFragment$11(final FantuanUserHomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // When the type is 2 the click does nothing and the no-network view stays visible.
        if (NetWorkObserver.getCurrentNetworkType() != 2) {
            this.fragment.mNoNetworkView.setVisibility(View.GONE);
            this.fragment.getUserMainInfo();
        }
    }
}

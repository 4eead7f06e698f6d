/*
 * Web view scroll listener that, while the fragment is active inside a VipFragment, turns the
 * scroll offset i2 into an alpha for the parent's header background.
 */
package com.cyvenor.ui.channel.selected;

import com.rallerel.imgo.h5.browser.RootWebView;
import com.cyvenor.ui.channel.vip.VipFragment;

class ChannelIndexFragment$8 implements RootWebView.OnScrollListener {
    final ChannelIndexFragment fragment;

    ChannelIndexFragment$8(ChannelIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanging(int i, int i2, int i3, int i4) {

        if ((fragment.getParentFragment() instanceof VipFragment) && fragment.isActive) {
            // Unclamped ratio: i2 150 over a head height of 300 gives 0.5, i2 600 gives 2.0.
            fragment.alphaValue = (i2 * 1.0f) / ((VipFragment) fragment.getParentFragment()).getHeadHeight();
            ((VipFragment) fragment.getParentFragment()).setHeadBgInfo(fragment.mPosition, fragment.alphaValue);
        }
    }
}

/*
 * Panel dismiss listener that has the fragment hide its horizontal DLNA panel fragment.
 */
package com.cyvenor.ui.player;

import com.rallerel.player.touping.listener.OnPanelDismissListener;

class PlayerFragment$5 implements OnPanelDismissListener {
    final PlayerFragment fragment;

    PlayerFragment$5(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dismiss() {
        this.fragment.hideDLNAHorizontalPanelFragment();
    }
}

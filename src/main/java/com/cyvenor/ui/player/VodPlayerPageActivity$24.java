/*
 * Listener that, when the panel reports dismissal, asks the activity to hide its vertical DLNA
 * panel fragment.
 */
package com.cyvenor.ui.player;

import com.rallerel.player.touping.listener.OnPanelDismissListener;

class VodPlayerPageActivity$24 implements OnPanelDismissListener {
    final VodPlayerPageActivity activity;

    VodPlayerPageActivity$24(VodPlayerPageActivity vodPlayerPageActivity) {
        this.activity = vodPlayerPageActivity;
    }

    @Override
    public void dismiss() {
        this.activity.hideDLNAVerticalPanelFragment();
    }
}

/*
 * Forwards the control panel's show and hide events to the view's PlayerVisibilityListener. The
 * listener field is read on each event, so it can be set or replaced at any time.
 */
package com.cyvenor.ui.fantuan.player;

import com.cyvenor.ui.player.layout.SimplePlayerControlPanel;

class VisibilityHandler implements SimplePlayerControlPanel.VisibilityListener {
    final FantuanDetailPlayerView playerView;
    final SimplePlayerControlPanel panel;

    VisibilityHandler(FantuanDetailPlayerView obj, final SimplePlayerControlPanel mControlPanel) {
        this.playerView = obj;
        this.panel = mControlPanel;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, int type) {
        // With no listener set, visibility changes are dropped, and the type argument is never
        // used.
        if (playerView.visibilityListener != null) {
            if (isVisible) {
                playerView.visibilityListener.onControllerShown();
            } else {
                // Passes the panel's isAutoHidden() so the listener can tell an automatic hide
                // from other hides.
                playerView.visibilityListener.onControllerHidden(panel.isAutoHidden());
            }
        }
    }
}

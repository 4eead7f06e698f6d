/*
 * Runs when the simple panel's show animation ends. It makes the content view visible, passes the
 * stored timeout to sendShowMessage, then reports controllerShowing to each of the two visibility
 * listeners that is set.
 */
package com.rallerel.common.controller;

import android.view.View;

import com.rallerel.common.player.AnimationCallback;

class ShowAnimationListener extends AnimationCallback {
    final SimplePlayerControlPanel panel;
    final int timeout;

    ShowAnimationListener(SimplePlayerControlPanel panel, int i) {
        super();
        this.panel = panel;
        timeout = i;
    }

    @Override
    public void animationEnd() {
        super.animationEnd();
        // The content view becomes visible only after the animation has finished, and before any
        // listener is told.
        panel.mContentView.setVisibility(View.VISIBLE);
        panel.sendShowMessage(timeout);
        if (panel.mVisabilityChangedListener != null)
            panel.mVisabilityChangedListener.onVisibilityChanged(panel.controllerShowing);
        if (panel.mVisibilityChangedListener != null)
            panel.mVisibilityChangedListener.onVisibilityChanged(panel.controllerShowing);
    }
}

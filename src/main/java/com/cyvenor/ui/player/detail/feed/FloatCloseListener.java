/*
 * Handles clicks on the close control in the outside layer.
 */
package com.cyvenor.ui.player.detail.feed;

import android.view.View;

class FloatCloseListener implements View.OnClickListener {
    private final PlayerFeedController controller;

    FloatCloseListener(PlayerFeedController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Nothing resets this flag, so every later outside-layout refresh in fullscreen keeps the
        // progress bar hidden.
        controller.floatCloseClicked = true;
        controller.progressBar.setVisibility(View.GONE);
    }
}

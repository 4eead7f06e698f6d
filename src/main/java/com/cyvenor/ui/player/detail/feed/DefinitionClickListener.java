/*
 * Opens the definition picker on the feed controller; the controller attaches this listener to its
 * definition label.
 */
package com.cyvenor.ui.player.detail.feed;

import android.view.View;

class DefinitionClickListener implements View.OnClickListener {
    private final PlayerFeedController controller;

    DefinitionClickListener(PlayerFeedController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.showDefinitionView();
    }
}

/*
 * On a replay click, asks the controller's listener to replay and then hides the replay button;
 * with no listener set, nothing happens and the button stays.
 */
package com.cyvenor.ui.player.detail.feed;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {
    private final PlayerFeedController controller;

    ReplayClickListener(PlayerFeedController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.callback != null) {
            controller.callback.replay();
            controller.hideReplayButton();
        }
    }
}

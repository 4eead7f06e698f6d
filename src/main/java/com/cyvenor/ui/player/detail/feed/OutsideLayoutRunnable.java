/*
 * Shows the controller's outside layer when run; the controller posts it 500 ms after each
 * fullscreen change.
 */
package com.cyvenor.ui.player.detail.feed;

class OutsideLayoutRunnable implements Runnable {
    private final PlayerFeedController controller;

    OutsideLayoutRunnable(PlayerFeedController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.showOutSideLayout();
    }
}

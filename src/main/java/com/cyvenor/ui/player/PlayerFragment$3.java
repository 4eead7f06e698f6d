/*
 * Posted task that asks PlayerFeedManager to restore playback, skipped if, when it runs, the
 * fragment is destroyed or its isBusy flag is set.
 */
package com.cyvenor.ui.player;

import com.cyvenor.ui.player.detail.feed.PlayerFeedManager;

class PlayerFragment$3 implements Runnable {
    final PlayerFragment fragment;

    PlayerFragment$3(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!this.fragment.isDestroyed() && !this.fragment.isBusy) {
            PlayerFeedManager.getInstance().restorePlay();
        }
    }
}

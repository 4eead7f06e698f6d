/*
 * Posted task that switches the portrait video to fullscreen, skipped if the fragment is destroyed
 * by the time it runs.
 */
package com.cyvenor.ui.player;

class PlayerFragment$10 implements Runnable {
    final PlayerFragment fragment;

    PlayerFragment$10(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!this.fragment.isDestroyed()) {
            this.fragment.portraitVideoFullscreen();
        }
    }
}

/*
 * Posted task that resumes playback, skipped if, when it runs, the fragment is destroyed or its
 * isBusy flag is set.
 */
package com.cyvenor.ui.player;

class PlayerFragment$13 implements Runnable {
    final PlayerFragment fragment;

    PlayerFragment$13(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!this.fragment.isDestroyed() && !this.fragment.isBusy) {
            this.fragment.mPlayerLayer.mImgoPlayer.play();
        }
    }
}

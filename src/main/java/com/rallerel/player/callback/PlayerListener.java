package com.rallerel.player.callback;

/**
 * A view that hosts the player and hears its readiness.
 */
public interface PlayerListener {
    void onVideoReady();
}

package com.cyvenor.ui.player.layout.listener;

/**
 * The player entering or leaving full screen.
 */
public interface FullScreenListener {
    void onFullScreenChanged(boolean isFull);
}

package com.cyvenor.ui.player.layout.listener;

/**
 * The share panel over the player: shown or hidden, and the share chosen in it.
 */
public interface ShareContainerListener {
    void onShareContainerVisibleChanged(boolean visible);

    void pressShare(int shareType);
}

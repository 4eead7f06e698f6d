package com.cyvenor.ui.player.layout.listener;

/**
 * The lock button locking or unlocking the screen.
 */
public interface ScreenLockListener {
    void onScreenLocked();

    void onScreenUnlocked();
}

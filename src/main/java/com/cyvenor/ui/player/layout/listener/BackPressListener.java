package com.cyvenor.ui.player.layout.listener;

/**
 * The player view going back: whether it is in full screen when the back key is taken.
 */
public interface BackPressListener {
}

package com.cyvenor.ui.player.layout.listener;

/**
 * Playback errors shown over the player: what failed, its message and its operation code.
 */
public interface ErrorListener {
    void onPlayError(int errorType, String errorMsg, String op);

    void onPlayErrorRes(int errorType, int errorMsg, String op);
}

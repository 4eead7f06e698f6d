package com.cyvenor.ui.player.layout.listener;

/**
 * Playback stopping for a panel over the video (true) or going on after it (false).
 */
public interface PlaybackListener {
    void onPlaybackChanged(boolean start);
}

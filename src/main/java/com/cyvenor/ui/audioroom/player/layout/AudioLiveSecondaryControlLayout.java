package com.cyvenor.ui.audioroom.player.layout;

/**
 * The audio room player's secondary panel (the definitions): an AudioLiveVideoControlLayout.
 */
public interface AudioLiveSecondaryControlLayout extends AudioLiveVideoControlLayout {
}

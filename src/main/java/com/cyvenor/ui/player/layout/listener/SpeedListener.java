package com.cyvenor.ui.player.layout.listener;

/**
 * The speed panel (the download speed-up) over the video.
 */
public interface SpeedListener {
}

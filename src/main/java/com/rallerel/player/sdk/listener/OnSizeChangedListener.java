package com.rallerel.player.sdk.listener;

/**
 * The video size listener the on-demand presenter clears on its listener manager; nothing calls
 * a method of it.
 */
public interface OnSizeChangedListener {
}

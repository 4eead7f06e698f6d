package com.cyvenor.ui.audioroom.detail.fragment;

/**
 * The audio room's gift pages use the live room's gift listener under this name.
 */
public interface GiftListener extends com.cyvenor.ui.liveroom.detail.fragment.GiftListener {
}

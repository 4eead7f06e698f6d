package com.cyvenor.ui.audioroom.player.scene.mvp;

import com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayCallback;

/**
 * What the audio room asks of its play view besides the scene callbacks: the live room's
 * (LivePlayCallback).
 */
public interface AudioLivePlayCallback extends LivePlayCallback {
}

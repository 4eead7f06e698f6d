package com.cyvenor.ui.audioroom.detail.mvp;

import com.cyvenor.ui.liveroom.detail.mvp.LiveGiftView;

/**
 * The audio room's gift panel: the live room's (LiveGiftView) under the name the audio room uses.
 */
public interface AudioLiveGiftView extends LiveGiftView {
}

package com.cyvenor.ui.liveroom.detail.mvp;

import com.cyvenor.ui.audioroom.detail.mvp.AudioLiveHostView;

/**
 * The video live room's host comment screens: the audio room's host view (AudioLiveHostView)
 * under the name the live room uses.
 */
public interface RecordingView extends AudioLiveHostView {
}

package com.cyvenor.ui.audioroom.player.layout;

import android.view.View;

/**
 * A panel that the audio room player opens over its layers (its definitions).
 */
public interface AudioLiveVideoControlLayout {

    View getView();
}

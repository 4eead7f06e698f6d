package com.cyvenor.ui.audioroom.player.layout;

import android.view.View;

/**
 * A layer that stays under the audio room player's state layers (its cover).
 */
public interface AudioLiveControlLayout {

    View getView();
}

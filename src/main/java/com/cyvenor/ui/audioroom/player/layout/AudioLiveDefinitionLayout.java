package com.cyvenor.ui.audioroom.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;

import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;

/**
 * The audio room's stream definitions: the live room's panel (LiveDefinitionLayout) as the audio
 * player's secondary panel.
 */
public class AudioLiveDefinitionLayout extends LiveDefinitionLayout implements AudioLiveSecondaryControlLayout {

    public AudioLiveDefinitionLayout(@NonNull Context context, @NonNull DefinitionListener listener) {
        super(context, listener);
    }
}

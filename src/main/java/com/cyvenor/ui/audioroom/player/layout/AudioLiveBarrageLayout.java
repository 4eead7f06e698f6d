package com.cyvenor.ui.audioroom.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;

import com.cyvenor.ui.liveroom.player.layout.LiveBarrageLayout;

/**
 * The audio room's chat and big-gift layer: the live room's (LiveBarrageLayout) under the name the
 * audio room uses.
 */
public class AudioLiveBarrageLayout extends LiveBarrageLayout {

    public AudioLiveBarrageLayout(@NonNull Context context, boolean isFullScreen) {
        super(context, isFullScreen);
    }
}

package com.cyvenor.ui.audioroom.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;

import com.cyvenor.ui.liveroom.player.layout.BaseLayout;

/**
 * A layer of the audio room's player: the live player's layer (BaseLayout) under the name the
 * audio room's layers use.
 */
public abstract class BaseLiveLayout extends BaseLayout {

    public BaseLiveLayout(@NonNull Context context) {
        super(context);
    }
}

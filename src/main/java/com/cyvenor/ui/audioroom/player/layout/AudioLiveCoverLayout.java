package com.cyvenor.ui.audioroom.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * The layer under the audio room player's state layers: its cover, where a video room shows the
 * picture.
 */
public class AudioLiveCoverLayout extends BaseLiveLayout implements AudioLiveControlLayout {

    public AudioLiveCoverLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.audio_live_cover_layout;
    }
}

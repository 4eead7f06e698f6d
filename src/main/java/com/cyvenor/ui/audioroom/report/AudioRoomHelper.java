package com.cyvenor.ui.audioroom.report;

import android.support.annotation.Nullable;

import com.cyvenor.ui.liveroom.report.LivePlaybackReporter;
import com.rallerel.player.widget.ImgoPlayer;

/**
 * Playback quality reports of the audio room: the live room's (LivePlaybackReporter) under the
 * names the audio room uses.
 */
public class AudioRoomHelper extends LivePlaybackReporter {

    /** Another camera or stream was chosen. */
    public static void refresh() {
        onSourceChanged();
    }

    public static void reportPlayStart(@Nullable String definition, boolean free, @Nullable ImgoPlayer player) {
        reportPlay(definition, free, player);
    }
}

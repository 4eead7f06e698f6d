package com.cyvenor.ui.audioroom.player.scene.mvp;

import android.content.Context;
import android.support.annotation.NonNull;

import com.cyvenor.ui.audioroom.report.AudioRoomPlaybackReporter;
import com.rallerel.player.widget.ImgoPlayer;

/**
 * The audio room's player: a live-mode player that keeps its play session for the room's reports.
 */
public class LiveAudioPlayer extends ImgoPlayer {

    private final AudioRoomPlaybackReporter audioRoomReporter;

    public LiveAudioPlayer(@NonNull Context context) {
        super(context);
        setLiveMode(true);
        audioRoomReporter = new AudioRoomPlaybackReporter(this);
    }

    @NonNull
    public AudioRoomPlaybackReporter getAudioRoomReporter() {
        return audioRoomReporter;
    }

    /** Stops the stream and lets go of its url. */
    public void cleanVideo() {
        reset(false);
    }
}

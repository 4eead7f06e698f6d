package com.cyvenor.noah.module_main.music;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays one music track from its URL: the track is prepared in the background once its URL is
 * set; start asked for before that plays it once prepared. Listeners hear it prepared and ended.
 */
public class MusicPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    public interface PlaybackListener {
        void onPrepare();

        void onCompletion();
    }

    /** Hears the track being skipped to its end (no calls of its own: the end is onCompletion). */
    public interface skip {
    }

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean startWhenPrepared;
    private final List<Object> listeners = new ArrayList<>();

    public void addListener(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    public void setUrl(String url) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
        }
    }

    public void start() {
        if (mediaPlayer == null) {
            return;
        }
        if (prepared) {
            mediaPlayer.start();
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        startWhenPrepared = false;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.stop();
            prepared = false;
            mediaPlayer.prepareAsync();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        startWhenPrepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        for (Object listener : new ArrayList<>(listeners)) {
            if (listener instanceof PlaybackListener) {
                ((PlaybackListener) listener).onPrepare();
            }
        }
        if (startWhenPrepared) {
            startWhenPrepared = false;
            mp.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        for (Object listener : new ArrayList<>(listeners)) {
            if (listener instanceof PlaybackListener) {
                ((PlaybackListener) listener).onCompletion();
            }
        }
    }
}

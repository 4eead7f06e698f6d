package com.renvivel.media;

/**
 * The ad video player as its controls see it: its sound and its playing state.
 */
public interface MediaPlayer2 {

    boolean isMuted();

    /** 0 mutes, 1 is full volume. */
    void setVolume(float left, float right);

    boolean isPlaying();

    void pause();

    void resume();
}

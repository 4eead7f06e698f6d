package com.renvivel.media;

import android.view.View;

/**
 * The controls drawn over an ad video (its sound button, its time left): they act on the player
 * and follow its progress and state.
 */
public interface MediaControl {

    void setMediaPlayer(MediaPlayer2 mediaPlayer);

    /** Milliseconds played of totalTime. */
    void updateProgress(long currentPos, long totalTime);

    void show();

    void hide();

    /** The view that is put over the video. */
    View getControlView();

    default void onPaused() {
    }

    default void onResumed() {
    }

    default void onFinished() {
    }
}

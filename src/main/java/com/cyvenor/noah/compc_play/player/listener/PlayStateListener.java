package com.cyvenor.noah.compc_play.player.listener;

/**
 * Hears the play list start, stop and finish a video, and a comment being sent.
 */
public interface PlayStateListener {
    void onCommentSuccess();

    void onPlayComplete();

    void onPlayStart();

    void onPlayStop();
}

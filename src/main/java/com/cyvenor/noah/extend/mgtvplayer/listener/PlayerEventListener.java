package com.cyvenor.noah.extend.mgtvplayer.listener;

/**
 * Hears what the player does with a video: its url failing, preparing, the first play and replays,
 * stopping and completing, errors and buffering.
 */
public interface PlayerEventListener {
    void onGetPlayUrlFailure();

    void onPrepared();

    void onFirstPlay(String vid);

    void onReplay(String vid);

    void onPlayerStop();

    void onCompletion();

    void onError(int what, int extra);

    void onBufferStart(int type);

    void onBufferEnd(int type, long duration);
}

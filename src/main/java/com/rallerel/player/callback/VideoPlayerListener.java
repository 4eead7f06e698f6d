package com.rallerel.player.callback;

/**
 * Follows a player page and its video: the page's lifecycle and the player's events (start,
 * prepared, pause, buffering, definition change, seek, info, first frame, error, tick, source
 * change, completion).
 */
public interface VideoPlayerListener {
    void onCreate();

    void onDestroy();

    void onVideoStart();

    void onVideoPrepared();

    void onVideoPaused();

    void onVideoBuffering(int position);

    void onVideoChangeEnd(int definition);

    void onVideoChangeStart(int definition);

    void onVideoSeek(int position);

    boolean onVideoInfo(int what, int extra);

    void onVideoRenderStart(int what, int extra);

    void onVideoErrorMessage(int errorCode, String msg, String url);

    void onVideoTick(int current, int total, int duration);

    void onVideoSourceChanged(String url, int when, int why);

    boolean onVideoError(int what, int extra);

    void onVideoComplete(int what, int extra);
}

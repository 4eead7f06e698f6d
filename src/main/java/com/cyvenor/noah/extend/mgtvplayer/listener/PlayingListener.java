package com.cyvenor.noah.extend.mgtvplayer.listener;

/**
 * Hears the play position of a playing video.
 */
public interface PlayingListener {
    void onPlayPositionUpdate(int position, int buffered, int duration);
}

package com.rallerel.player.base;

/**
 * A player's play flow: start it, pause and resume it, reset it for the next video, end it.
 */
public interface IBaseFlow {
    void start();

    void pause();

    void resume();

    void reset();

    void destroy();
}

package com.rallerel.player.widget;

/**
 * What a floating media controller's buttons ask of its owner: turn to or from full screen
 * (returning whether the player is full screen now), step back, step forward, play the next one.
 */
public interface IMediaFloatControllerPanelListener {
    boolean onOrientation(boolean isFull);

    void rewind();

    void forward();

    void nextOne();
}

package com.renvivel.fpsdrawer;

import com.teltenix.model.VASTAd;

/**
 * The view an FpsController draws in and reports through: it tells the player the next frame
 * time to be called back at, and redraws when the controller's frame changes.
 */
public interface FpsHost {

    /** Asks the player to call back when the video reaches timeTick (milliseconds) for uid. */
    void setNextFrameTimeTick(long timeTick, long uid);

    int getVideoFormat();

    float getSpeed();

    int getResolution();

    default void setAd(VASTAd vastAd) {
    }

    default void refresh() {
    }

    default void invalidateFps() {
    }

    default void noticeDraw() {
    }

    default void noticeFinish() {
    }

    default void reportAd(VASTAd ad) {
    }
}

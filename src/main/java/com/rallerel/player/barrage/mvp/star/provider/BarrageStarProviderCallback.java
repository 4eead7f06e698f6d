/*
 * Declares six player hooks: five queries returning ints or booleans, and seekToByBarrage taking a
 * progress value.
 */
package com.rallerel.player.barrage.mvp.star.provider;

/**
 * <p>
 * for panel data
 * </p>
 */

public interface BarrageStarProviderCallback {

    int getCurrentActivityState();

    int getDuration();

    void seekToByBarrage(int progress);

    boolean isAdMgmiPlaying();

    boolean isCtrlPanelShow();

    boolean isCompletion();

}

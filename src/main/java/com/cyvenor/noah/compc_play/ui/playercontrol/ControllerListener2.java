package com.cyvenor.noah.compc_play.ui.playercontrol;

/**
 * What a PlayerController asks its host to do when the user uses it.
 */
public interface ControllerListener2 {

    void onBackClick();

    void doPlay();

    /** isByManual: the user paused (not the host). */
    void doPause(boolean isByManual);

    /** The seek bar is being dragged to progress (ms). */
    void onSeekChanged(int progress);

    /** The seek bar was let go at progress (ms). */
    void doSeek(int progress);

    void doPlayNext();

    void doMute(boolean isMute);

    /** Go on after a tip (mobile network) stopped the playback. */
    void doResume();

    /** Try again after an error. */
    void doRetry();

    void switchToPortrait();

    void switchToLandscape();

    void onExtraAction();
}

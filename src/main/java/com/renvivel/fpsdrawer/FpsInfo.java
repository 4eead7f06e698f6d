package com.renvivel.fpsdrawer;

/**
 * What the frame-synced ad views read from the player showing the video.
 */
public interface FpsInfo {

    boolean isFullScreen();

    int getVideoFormat();

    int getDefinition();

    float getSpeed();

    /** The resolution the frame data is picked for: the player's definition. */
    default int getResolution() {
        return getDefinition();
    }
}

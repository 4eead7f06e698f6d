/*
 * Declares a single callback, invoked once playback has finished.
 */
package com.rallerel.imgo.vast;

public interface PlaybackCallback {
    public void onPlaybackFinished();
}

/*
 * Single-method callback through which the just-look view asks its host to start that playback
 * mode.
 */
package com.rallerel.player.layout.callback;

public interface JustLookCallback {
    /**
     * 进入只看Ta播放
     */
    void doJustLook();
}

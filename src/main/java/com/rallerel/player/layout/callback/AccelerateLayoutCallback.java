/*
 * Callback with a single no-argument notice, playSpeedEnd, sent to the accelerate layout's host.
 */
package com.rallerel.player.layout.callback;

public interface AccelerateLayoutCallback {

    void playSpeedEnd();
}

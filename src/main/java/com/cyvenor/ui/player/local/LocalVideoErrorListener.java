package com.cyvenor.ui.player.local;

/**
 * The local player's page lifecycle as its parts follow it (start, resume, pause, stop).
 */
public interface LocalVideoErrorListener {
    void onStart();

    void onResume();

    void onPause();

    void onStop();
}

package com.cyvenor.noah.module_main.ui.mango;

/**
 * What a mango list item hears from its player.
 */
public interface MangoPlayerCallback {
    void onLoading();

    void onPlayStart();

    void onCompletion();

    void onStop();

    /** The player was taken away to play elsewhere. */
    void onDetach();

    void onPlaying();

    void onBack();

    void onRequestPortrait();

    void onRequestLandscape();

    void onError(int errorCode);

    void onShare(boolean fullScreen);

    /** The position reached (ms), then the same as a count of steps and the step size. */
    void onPlayPositionUpdate(int max, int progress, int complete);
}

package com.rallerel.player.layout.listener;

import android.view.View;

/**
 * What the player's layers ask of the player view: the definition played, play/pause, start,
 * volume and brightness from gestures, the ad's title and web page, and the free-traffic icon.
 */
public interface PlayerLayoutListener {
    int getDefinition();

    /** Play/pause from the layers. */
    void updateOrientation();

    void startPlayback();

    void setVolume(int volume);

    void setBrightness(int brightness);

    void setAdTitle(String title);

    String getVideoFreeIconUrl();

    /** Shows an ad's web page of the given kind; the view that shows it, or null when the page is shown otherwise. */
    View loadWebView(int adType, String url);
}

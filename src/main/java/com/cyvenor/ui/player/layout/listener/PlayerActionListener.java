package com.cyvenor.ui.player.layout.listener;

import android.view.View;

/**
 * The in-video controls: play/pause, the control panel showing and hiding, the free-data mark,
 * a layer over the video opening and closing, and a web page opened from a layer.
 */
public interface PlayerActionListener {
    void togglePlayPause();

    void onPlayPauseClicked();

    void onControlPanelShown(int what);

    void onControlPanelHidden(int what);

    void onFreeTrafficClicked(String url);

    void onLayerOpened();

    void onLayerClosed();

    View createWebView(int containerId, String url);
}

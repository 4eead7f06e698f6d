package com.rallerel.player.layout;

import android.view.View;

/**
 * The player view's centre layer: the view that it shows over the video.
 */
public class PlayerCenterLayout {
    private final View view;

    public PlayerCenterLayout(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}

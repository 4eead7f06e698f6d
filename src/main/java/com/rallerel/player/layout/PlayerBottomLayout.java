package com.rallerel.player.layout;

import android.view.View;

/**
 * The player view's bottom layer: the view that it shows over the video.
 */
public class PlayerBottomLayout {
    private final View view;

    public PlayerBottomLayout(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}

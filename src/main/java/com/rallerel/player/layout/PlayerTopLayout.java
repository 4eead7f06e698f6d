package com.rallerel.player.layout;

import android.view.View;

/**
 * The player view's top layer: the view that it shows over the video.
 */
public class PlayerTopLayout {
    private final View view;

    public PlayerTopLayout(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}

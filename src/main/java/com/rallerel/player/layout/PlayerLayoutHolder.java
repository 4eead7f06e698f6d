package com.rallerel.player.layout;

import android.view.View;

/**
 * The player view's seek layer: the view that it shows over the video.
 */
public class PlayerLayoutHolder {
    private final View view;

    public PlayerLayoutHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}

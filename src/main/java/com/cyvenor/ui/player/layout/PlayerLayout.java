package com.cyvenor.ui.player.layout;

import android.content.Context;

/**
 * The base layer of a player page (title, side panel); pages with more over the video extend it.
 */
public class PlayerLayout extends BaseLayout {

    public PlayerLayout(Context context) {
        super(context);
    }
}

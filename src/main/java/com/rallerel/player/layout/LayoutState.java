package com.rallerel.player.layout;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 图层控制器：控制各图层的显隐. Holds the full-size container that the player view's layers go in;
 * LayoutListener views hear of its changes. Its builder and the show/hide members that
 * BasePlayerView calls come with the layers it controls.
 */
public class LayoutState {
    private final FrameLayout container;

    public LayoutState(Context context) {
        container = new FrameLayout(context);
    }

    public FrameLayout getContainer() {
        return container;
    }
}

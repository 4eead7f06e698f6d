package com.cyvenor.ui.player.layout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvenor.ui.player.base.BasePlayerView;

/**
 * The layer for special notices over the video (such as a paid preview's end); empty until a
 * notice is put in it.
 */
public class SpecialLayout {
    private final FrameLayout rootView;
    private final BasePlayerView playerView;

    public SpecialLayout(Context context, BasePlayerView playerView) {
        this.playerView = playerView;
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public View getView() {
        return rootView;
    }
}

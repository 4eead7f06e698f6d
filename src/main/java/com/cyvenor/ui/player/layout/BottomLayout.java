package com.cyvenor.ui.player.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The panel in the middle of the video that replaces it when it can't play (an error, a paid
 * video); the layer manager shows it over the video.
 */
public class BottomLayout {
    protected final Context context;
    protected final LinearLayout rootView;

    public BottomLayout(Context context) {
        this.context = context;
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER);
        rootView.setBackgroundColor(0xE6000000);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        rootView.setClickable(true);
    }

    public View getView() {
        return rootView;
    }
}

package com.cyvenor.ui.player.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvenor.ui.player.base.BasePlayerView;

/**
 * The watch-together room's base layer: the title and a hint line (definition changes) that
 * shows in full screen until the layer is refreshed.
 */
public class ChatRoomLayout extends PlayerLayout {
    private final BasePlayerView playerView;
    private final TextView hintView;

    public ChatRoomLayout(Context context, BasePlayerView playerView) {
        super(context);
        this.playerView = playerView;
        hintView = new TextView(context);
        hintView.setTextColor(Color.WHITE);
        hintView.setBackgroundColor(0x99000000);
        hintView.setPadding(20, 10, 20, 10);
        hintView.setVisibility(View.GONE);
        rootView.addView(hintView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public void showHint(String hint) {
        hintView.setText(hint);
        hintView.setVisibility(View.VISIBLE);
    }

    /** Takes the hint away; the title shows in full screen only. */
    public void refresh() {
        hintView.setVisibility(View.GONE);
        setTitleVisible(playerView.isFullScreen());
    }
}

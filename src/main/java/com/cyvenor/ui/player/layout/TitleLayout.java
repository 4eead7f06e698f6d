package com.cyvenor.ui.player.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The title bar over the video, shown with the other layers; its title shows in full screen only.
 */
public class TitleLayout {
    private final TextView titleView;

    public TitleLayout(Context context) {
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(15);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setSingleLine(true);
        titleView.setPadding(30, 20, 30, 20);
        titleView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public View getView() {
        return titleView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void onPortrait() {
        titleView.setVisibility(View.GONE);
    }

    public void onLandscape() {
        titleView.setVisibility(View.VISIBLE);
    }
}

package com.cyvenor.ui.player.layout;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.cyvenor.ui.player.layout.listener.SpeedListener;

/**
 * The speed panel's line: how much is loaded, at what speed, and the play state.
 */
public class SpeedPanelLayout extends SpeedLayout {
    private final SpeedListener listener;
    private final TextView infoView;

    public SpeedPanelLayout(Context context, SpeedListener listener) {
        super(context);
        this.listener = listener;
        infoView = new TextView(context);
        infoView.setTextColor(Color.WHITE);
        infoView.setPadding(20, 10, 20, 10);
        rootView.addView(infoView);
    }

    public void updateSpeedInfo(String total, String speed, String playState) {
        infoView.setText(total + "  " + speed + "  " + playState);
    }
}

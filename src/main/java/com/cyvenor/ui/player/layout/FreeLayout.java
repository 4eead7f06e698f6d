package com.cyvenor.ui.player.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvenor.ui.player.base.BasePlayerView;

/**
 * The free-data layer: a tip over the video telling the user that the video plays on the carrier's
 * free data; shown from the free-data mark, hidden when tapped.
 */
public class FreeLayout {
    private final TextView tipView;
    private final BasePlayerView playerView;

    public FreeLayout(Context context, BasePlayerView playerView) {
        this.playerView = playerView;
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(0xCC000000);
        tipView.setPadding(20, 10, 20, 10);
        tipView.setText(com.rallerel.imgo.activity.R.string.free_traffic_playing);
        tipView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tipView.setVisibility(View.GONE);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipView.setVisibility(View.GONE);
            }
        });
    }

    public View getView() {
        return tipView;
    }

    /** Shows the tip; a given text replaces the default one. */
    public void showFreeTips(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            tipView.setText(tips);
        }
        tipView.setVisibility(View.VISIBLE);
        tipView.bringToFront();
    }

    /** Lays the tip out again after the orientation changed. */
    public void refresh() {
        tipView.requestLayout();
    }

    public void release() {
        tipView.setVisibility(View.GONE);
    }
}

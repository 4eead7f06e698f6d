package com.cyvenor.ui.channel.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes on one tap and drops the taps that follow it within the given
 * interval (ChannelReportOptionDialog: one press sends one feedback).
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    private final long intervalMillis;
    private long lastClickTime;
    private boolean clicked;

    public ThrottledClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (clicked && now - lastClickTime < intervalMillis) {
            return;
        }
        clicked = true;
        lastClickTime = now;
        onThrottledClick(view);
    }

    public abstract void onThrottledClick(View view);
}

package com.rallerel.player.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

/**
 * 调试模式下的起播耗时图层: how long the play request (auth), the play address (url) and the
 * player's preparing took, shown over the player view from start until the first frame.
 */
public class PlayTimeLayout {
    private final TextView mTimeView;
    private long mAuthTime = -1;
    private long mUrlTime = -1;
    private long mStartTime = -1;
    private long mPreparedTime = -1;

    public PlayTimeLayout(Context context) {
        mTimeView = new TextView(context);
        mTimeView.setTextColor(Color.WHITE);
        mTimeView.setBackgroundColor(0x99000000);
        mTimeView.setTextSize(12);
    }

    /** A new start measures anew. */
    public void attach(ViewGroup parent) {
        mAuthTime = mUrlTime = mStartTime = mPreparedTime = -1;
        refresh();
        if (parent != null && mTimeView.getParent() == null) {
            parent.addView(mTimeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void detach(ViewGroup parent) {
        if (parent != null && mTimeView.getParent() == parent) {
            parent.removeView(mTimeView);
        }
    }

    public void setAuthTime(long ms) {
        mAuthTime = ms;
        refresh();
    }

    public void setUrlTime(long ms) {
        mUrlTime = ms;
        refresh();
    }

    /** When the player was given the address. */
    public void setStartTime(long timeMillis) {
        mStartTime = timeMillis;
    }

    public void onPrepared() {
        if (mStartTime > 0) {
            mPreparedTime = System.currentTimeMillis() - mStartTime;
            refresh();
        }
    }

    private void refresh() {
        mTimeView.setText(String.format(Locale.US, "auth: %s\nurl: %s\nprepare: %s",
                format(mAuthTime), format(mUrlTime), format(mPreparedTime)));
    }

    private static String format(long ms) {
        return ms < 0 ? "-" : ms + " ms";
    }
}

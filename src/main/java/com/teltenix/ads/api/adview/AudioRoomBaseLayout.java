package com.teltenix.ads.api.adview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The countdown over the content before a mid-roll break: the seconds left show in a corner of
 * the player, counting down once a second; at zero the break starts (onFinish). A closeable
 * countdown takes itself off the player when tapped, and the break still comes at zero.
 */
public abstract class AudioRoomBaseLayout {

    private final Context context;
    private final ViewGroup parent;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView view;
    private boolean closeable = true;
    private boolean running;
    private boolean paused;
    private int left;
    private boolean closed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || paused) {
                return;
            }
            left--;
            if (left <= 0) {
                stop();
                onFinish();
            } else {
                show();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public AudioRoomBaseLayout(Context context, ViewGroup parent, String widgetType) {
        this.context = context;
        this.parent = parent;
    }

    /** The countdown reached zero. */
    public abstract void onFinish();

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    /** Counts seconds down from now. */
    public void start(int seconds) {
        left = seconds;
        running = true;
        paused = false;
        closed = false;
        show();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public boolean isRunning() {
        return running;
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (running && paused) {
            paused = false;
            handler.postDelayed(tick, 1000);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void show() {
        if (parent == null || context == null) {
            return;
        }
        if (view == null) {
            view = new TextView(context);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0x99000000);
            view.setPadding(12, 4, 12, 4);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeable && v.getParent() instanceof ViewGroup) {
                        closed = true;
                        ((ViewGroup) v.getParent()).removeView(v);
                    }
                }
            });
        }
        view.setText(String.valueOf(left));
        if (view.getParent() == null && !closed) {
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }
}

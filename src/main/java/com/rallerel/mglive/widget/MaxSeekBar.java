/*
 * Shows a bottom bar whose pause button hides itself after a delay. When toggleVisibility makes
 * the button visible, it starts a chain of one-second MSG_HIDE messages on a SeekHandler, and
 * handleTick counts those ticks until the button is hidden again. The tick counter and the
 * handler's message queue are shared state, so toggleVisibility resets both before each new
 * countdown.
 */
package com.rallerel.mglive.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.rallerel.mglive.basic.service.toolkit.handler.WeakHandler;

public class MaxSeekBar extends FrameLayout implements View.OnClickListener {

    /**
     * Interval between ticks. With MAX_TICKS, the button hides about 5 × 1000 ms = 5 s after it is
     * shown.
     */
    private static final int HIDE_DELAY_MS = 1000;
    private static final int MAX_TICKS = 5;
    private static final int MSG_HIDE = 1;

    public MaxSeekBar(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        initViews();
    }

    /**
     * Passes each message to the bar that getTarget() returns; when that is null, the message is
     * dropped and the tick chain ends.
     */
    private static class SeekHandler extends WeakHandler<MaxSeekBar> {

        public SeekHandler(MaxSeekBar bar) {
            super(bar);
        }

        @Override
        public void handleMessage(Message msg) {
            MaxSeekBar bar = getTarget();
            if (bar != null) {
                bar.handleTick(msg);
            }
        }
    }

    /**
     * Ticks counted since the button was last shown; toggleVisibility sets it back to zero.
     */
    private int elapsedTicks;
    private LayoutInflater inflater;
    public BottomViews bottomViews;


    private final Handler handler = new SeekHandler(this);


    /**
     * A tick schedules the next one only while the pause button is visible, so hiding the button
     * by any other means ends the chain at the next tick. Example: the button is shown at 0 s, the
     * ticks at 1–4 s each reschedule, and the tick at 5 s brings the count to 5 and hides the
     * button.
     */
    private void handleTick(Message msg) {
        switch (msg.what) {
            case MSG_HIDE:
                if (bottomViews.pauseButton.getVisibility() == View.VISIBLE) {
                    elapsedTicks += 1;
                    if (elapsedTicks >= MAX_TICKS) {
                        toggleVisibility();
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS);
                    }
                }
                break;
        }
    }


    public void toggleVisibility() {
        if (bottomViews.pauseButton.getVisibility() != View.VISIBLE) {
            elapsedTicks = 0;
            // Drops any pending tick so that only one countdown runs and the 5 s window starts
            // again from now.
            handler.removeMessages(MSG_HIDE);
            handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS);
            bottomViews.pauseButton.setVisibility(View.VISIBLE);
        } else {
            bottomViews.pauseButton.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        View view = inflater.inflate(R.layout.layout_max_seek_bar, this, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        this.addView(view, params);
        bindViews(view);
    }

    //底部操作栏
    private void bindViews(View view) {
        // The layout must contain the pause button id, because handleTick and toggleVisibility
        // read pauseButton with no null check.
        bottomViews = new BottomViews();
        bottomViews.container = (FrameLayout) view.findViewById(R.id.ll_live_detail_bottom_seekbar);
        bottomViews.pauseButton = (ImageButton) view.findViewById(R.id.ibtn_live_detail_bootm_pause);
        bottomViews.progressBar = (ProgressBar) view.findViewById(R.id.progressbar_star_detail_bottom);
    }

    //底部操作栏监听
    @Override
    public void onClick(View v) {
        // Any click delivered to this listener toggles the pause button, whichever view v is.
        if (bottomViews.pauseButton != null) {
            toggleVisibility();
        }
    }

    //底部操作栏View
    public class BottomViews {
        public FrameLayout container;
        public ImageButton pauseButton;
        public ProgressBar progressBar;
    }

}

package com.cyvenor.widget.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar from 0 to 100 with evenly spaced ticks (five: 0, 25, 50, 75, 100): the listener
 * hears the tick nearest to the thumb, and a drag ends on the nearest tick.
 */
public class TickSeekBar extends SeekBar {

    private static final int TICK_COUNT = 5;
    private static final int MAX = 100;

    private TickSeekListener mListener;

    public TickSeekBar(Context context) {
        this(context, null);
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(MAX);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) {
                    SeekEvent event = new SeekEvent();
                    event.seekBar = TickSeekBar.this;
                    event.progress = progress;
                    event.thumbPosition = tickOf(progress);
                    event.fromUser = fromUser;
                    mListener.onSeeking(event);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStartTrackingTouch(TickSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setProgress(tickOf(getProgress()) * tickSpan());
                if (mListener != null) {
                    mListener.onStopTrackingTouch(TickSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(TickSeekListener listener) {
        mListener = listener;
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    private static int tickSpan() {
        return MAX / (TICK_COUNT - 1);
    }

    private static int tickOf(int progress) {
        return Math.round(progress / (float) tickSpan());
    }
}

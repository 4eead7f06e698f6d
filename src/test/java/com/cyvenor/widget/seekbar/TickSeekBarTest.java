package com.cyvenor.widget.seekbar;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bullet-comment font size picker's bar: a move reports the nearest of its five ticks, and a
 * drag let go between ticks ends on the nearest one before the listener hears the stop.
 */
@RunWith(RobolectricTestRunner.class)
public class TickSeekBarTest {

    @Test
    public void movesReportTheNearestTickAndADragEndsOnIt() {
        TickSeekBar bar = new TickSeekBar(RuntimeEnvironment.getApplication());
        bar.setPadding(0, 0, 0, 0);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 50);
        final List<Integer> ticks = new ArrayList<>();
        final int[] progressAtStop = {-1};
        bar.setOnSeekChangeListener(new TickSeekListener() {
            @Override
            public void onSeeking(SeekEvent seekEvent) {
                ticks.add(seekEvent.thumbPosition);
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                progressAtStop[0] = seekBar.getProgress();
            }
        });

        bar.setProgress(50.0F);
        assertEquals(2, (int) ticks.get(ticks.size() - 1));

        drag(bar, 620);
        assertEquals(50, progressAtStop[0]);
        assertEquals(50, bar.getProgress());

        drag(bar, 640);
        assertEquals(75, progressAtStop[0]);
        assertEquals(3, (int) ticks.get(ticks.size() - 1));
    }

    private static void drag(TickSeekBar bar, float x) {
        long now = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 25, 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, 25, 0));
    }
}

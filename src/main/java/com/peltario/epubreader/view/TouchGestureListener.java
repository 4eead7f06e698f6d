package com.peltario.epubreader.view;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.peltario.epubreader.callback.ReaderListener;

/**
 * Taps on the left third of the screen turn back, on the right third forward, in the middle open the
 * settings; a swipe turns the page where the screen allows swiping.
 */
public class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final ReaderListener listener;
    private final DisplayMetrics metrics;

    public TouchGestureListener(ReaderListener listener, DisplayMetrics metrics) {
        this.listener = listener;
        this.metrics = metrics;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float third = metrics.widthPixels / 3f;
        if (e.getX() < third) {
            return listener.onPrevPage();
        } else if (e.getX() > 2 * third) {
            return listener.onNextPage();
        }
        listener.showSettings();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!listener.canSwipe() || Math.abs(velocityX) < Math.abs(velocityY)) {
            return false;
        }
        return velocityX < 0 ? listener.onNextPage() : listener.onPrevPage();
    }
}

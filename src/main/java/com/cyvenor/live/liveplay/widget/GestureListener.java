package com.cyvenor.live.liveplay.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells a horizontal swipe on a view: left() for a swipe to the left, right() for one to the
 * right. Swipes that go more up or down than sideways are not told.
 */
public abstract class GestureListener implements View.OnTouchListener {

    private final GestureDetector mDetector;
    private final int mMinDistance;

    public GestureListener(Context context) {
        mMinDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (Math.abs(dx) < mMinDistance || Math.abs(dx) < Math.abs(dy)) {
                    return false;
                }
                if (dx < 0) {
                    left();
                } else {
                    right();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    /** A swipe to the left. */
    public abstract void left();

    /** A swipe to the right. */
    public abstract void right();
}

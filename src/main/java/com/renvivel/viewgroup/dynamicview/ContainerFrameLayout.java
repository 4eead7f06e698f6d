/*
 * Frame layout that turns a press and release into a tap callback carrying raw screen coordinates,
 * view coordinates and the measured size. A tap counts only when the release lands less than 5
 * pixels from the press on both axes. onTouchEvent always returns true, so this layout keeps every
 * gesture that reaches it, with or without a listener.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ContainerFrameLayout extends FrameLayout {

    public interface FrameTapListener {
        void onClick(View view, float rawX, float rawY, float x, float y, float width, float height);
    }
    private FrameTapListener tapListener;
    private float firstX;
    private float lastX;
    private float firstY;
    private float lastY;
    /**
     * In pixels, since getX and getY are pixels: down at (10, 10) and up at (14, 12) is a tap,
     * while up at (15, 10) is not.
     */
    private static final int touchSlop = 5;

    public ContainerFrameLayout(Context context) {
        super(context);
    }

    public ContainerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstX = lastX = event.getX();
                firstY = lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement is not tracked; only the press and release points are compared, so a
                // drag that returns near its start still counts as a tap.
                break;
            case MotionEvent.ACTION_UP:
                lastX = event.getX();
                lastY = event.getY();
                if (Math.abs(lastX - firstX) < touchSlop && Math.abs(lastY - firstY) < touchSlop) {
                    notifyTap(event.getRawX(), event.getRawY(), lastX, lastY);
                }
                break;
        }
        return true;
    }

    private void notifyTap(float rawX, float rawY, float x, float y) {
        if (tapListener != null) {
            tapListener.onClick(this, rawX, rawY, x, y, getMeasuredWidth(), getMeasuredHeight());
        }

    }

    public void setTapclickListener(FrameTapListener tapListener) {
        this.tapListener = tapListener;
    }

    public void clearTapListener() {
        this.tapListener = null;
    }
}

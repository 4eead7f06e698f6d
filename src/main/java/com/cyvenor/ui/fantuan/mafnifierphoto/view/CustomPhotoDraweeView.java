/*
 * Detects a one-finger upward swipe by remembering where the touch went down and measuring the
 * offset when it lifts. If the gesture is more vertical than horizontal and moved up more than 20
 * pixels, the callback fires and the lift event is consumed. Otherwise every event goes on to the
 * zoomable image view as usual.
 */
package com.cyvenor.ui.fantuan.mafnifierphoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * PhotoDraweeView that reports a single-finger upward swipe to its callback.
 */
public class CustomPhotoDraweeView extends PhotoDraweeView {

    public CustomPhotoDraweeView(Context context) {
        super(context);
    }

    public CustomPhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * May stay null. An upward swipe is then still swallowed, but nothing is notified.
     */
    private SwipeUpListener callback;

    public void setCallback(SwipeUpListener callback) {
        this.callback = callback;
    }

    private float startX, startY;
    private boolean tracking;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() > 1) { // 双指及多指情况下，不处理滑动
            // Dropping tracking here means a lift that ends a pinch never counts as a swipe.
            this.tracking = false;
            return super.dispatchTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = ev.getX();
                    startY = ev.getY();
                    tracking = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (this.tracking) {
                        final float offsetX = ev.getX() - startX;
                        final float offsetY = ev.getY() - startY;
                        // Example: down at (100,300), up at (110,270) gives offsetX=10,
                        // offsetY=-30, so the callback fires. With offsetY=-20 or more, or a wider
                        // sideways move, the branch breaks and the event passes through normally.
                        if (Math.abs(offsetX) > Math.abs(offsetY) || offsetY >= -20) {
                            break;
                        } else if (this.callback != null) {
                            this.callback.onSwipeUp();
                        }
                        // Returning true without calling super keeps the photo view from seeing
                        // this lift.
                        return true;
                    }
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    public interface SwipeUpListener {
        void onSwipeUp();
    }
}

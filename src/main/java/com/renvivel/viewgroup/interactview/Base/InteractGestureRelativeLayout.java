package com.renvivel.viewgroup.interactview.Base;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.velroZo.bean.IconButtonViewData;
import com.velroZo.listener.BubbleExtras;

/**
 * A layer view that the user answers by a gesture of its click type: a tap ("defaultClick",
 * "tap", "mutilTap": each tap counts), a long press ("longClick"), minRepeatCount taps within
 * repeatDelaySeconds ("repeat") or a slide in the expected direction ("slide": "0" left, "1"
 * right, "2" up, "3" down). "drag" is judged by the overlay that holds the view. A tap also turns
 * its checked state over, for the CheckedStatusListener.
 */
public abstract class InteractGestureRelativeLayout extends InteractLifeRelativeLayout<IconButtonViewData> {
    protected int minRepeatCount;
    protected int repeatDelaySeconds;
    private BubbleExtras gestureListener;
    private CheckedStatusListener checkedStatusListener;
    private boolean checked;
    private int repeatCount;
    private long firstRepeatAt;
    private final GestureDetector detector;

    public InteractGestureRelativeLayout(Context context) {
        super(context);
        detector = new GestureDetector(context, new SlideListener());
    }

    public InteractGestureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new SlideListener());
    }

    protected abstract String getClickType();

    protected abstract String getExpectedDirection();

    protected abstract IconButtonViewData getButtonData();

    /** The view takes the user's gestures only with a listener (in a list, a tap goes to the row). */
    public void setInteractGestureListener(BubbleExtras listener) {
        gestureListener = listener;
        listenToTaps();
    }

    public void setCheckedStatusListener(CheckedStatusListener listener) {
        checkedStatusListener = listener;
    }

    private void listenToTaps() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap();
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!"longClick".equals(getClickType())) {
                    return false;
                }
                if (gestureListener != null) {
                    gestureListener.onButtonClick(getButtonData());
                }
                return true;
            }
        });
    }

    private void onTap() {
        String type = getClickType();
        if (gestureListener == null || "drag".equals(type) || "slide".equals(type)) {
            return;
        }
        gestureListener.onButtonPressed(getButtonData());
        if ("longClick".equals(type)) {
            gestureListener.onButtonFailed(getButtonData());
            return;
        }
        if ("repeat".equals(type)) {
            long now = SystemClock.uptimeMillis();
            if (repeatCount == 0 || now - firstRepeatAt > repeatDelaySeconds * 1000L) {
                repeatCount = 0;
                firstRepeatAt = now;
            }
            repeatCount++;
            if (repeatCount < minRepeatCount) {
                gestureListener.onFeedback(getButtonData(), 2);
                return;
            }
            repeatCount = 0;
        }
        checked = !checked;
        if (checkedStatusListener != null) {
            checkedStatusListener.onCheckedChanged(checked);
        }
        gestureListener.onButtonClick(getButtonData());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ("slide".equals(getClickType()) && gestureListener != null) {
            detector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private class SlideListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (gestureListener == null || e1 == null || e2 == null) {
                return false;
            }
            float dx = e2.getX() - e1.getX();
            float dy = e2.getY() - e1.getY();
            String direction = Math.abs(dx) > Math.abs(dy) ? (dx < 0 ? "0" : "1") : (dy < 0 ? "2" : "3");
            if (direction.equals(getExpectedDirection())) {
                gestureListener.onButtonClick(getButtonData());
            } else {
                gestureListener.onButtonFailed(getButtonData());
            }
            return true;
        }
    }

    public interface CheckedStatusListener {
        void onCheckedChanged(boolean isChecked);
    }
}

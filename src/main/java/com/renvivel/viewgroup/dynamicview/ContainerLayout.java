/*
 * Relative layout with the same press-and-release tap detection as the frame variant, plus
 * callbacks for window visibility and for attaching to and detaching from a window. Taps count
 * only when the release is less than 5 pixels from the press on both axes, and they are reported
 * with raw and local coordinates and the measured size. It claims the touch gesture only while a
 * tap listener is set; otherwise the RelativeLayout default decides.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class ContainerLayout extends RelativeLayout {

    public interface LayoutTapListener {
        void onClick(View view, float rawX, float rawY, float x, float y, float width, float height);
    }
    
    public interface WindowVisibilityListener {
        void onVisibilityChanged(boolean isVisibile);
    }
    
    public interface WindowAttachListener {
        void onAttachedToWindow();
        void onDetachedFromWindow();
    }
    
    private LayoutTapListener tapListener;
    private WindowVisibilityListener visibilityListener;
    private WindowAttachListener attachListener;
    private float firstX;
    private float lastX;
    private float firstY;
    private float lastY;
    /**
     * In pixels: down at (10, 10) and up at (14, 12) is a tap, while up at (15, 10) is not.
     */
    private static final int touchSlop = 5;


    public ContainerLayout(Context context) {
        super(context);
    }

    public ContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
                break;
            case MotionEvent.ACTION_UP:
                lastX = event.getX();
                lastY = event.getY();
                if (Math.abs(lastX - firstX) < touchSlop && Math.abs(lastY - firstY) < touchSlop) {
                    notifyTap(event.getRawX(), event.getRawY(), lastX, lastY);
                }
                break;
        }
        // The value returned for ACTION_DOWN decides whether later events arrive. With no listener
        // on a view that is not clickable, the default returns false, and the release never
        // reaches this method.
        return tapListener != null ? true : super.onTouchEvent(event);
    }

    private void notifyTap(float rawX, float rawY, float x, float y) {
        if (tapListener != null) {
            tapListener.onClick(this, rawX, rawY, x, y, getMeasuredWidth(), getMeasuredHeight());
        }

    }

    public void setTapclickListener(LayoutTapListener tapListener) {
        this.tapListener = tapListener;
    }

    public void clearTapListener() {
        this.tapListener = null;
    }


    @Override
    public boolean onHoverEvent(MotionEvent event) {
        return super.onHoverEvent(event);
    }

    @Override
    public boolean isInLayout() {
        return super.isInLayout();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // VISIBLE reports true, and INVISIBLE or GONE report false; no other value is passed on.
        if (visibility == VISIBLE) {
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(true);
            }

        } else if ((visibility == INVISIBLE || visibility == GONE)) {
            if(visibilityListener != null) {
                visibilityListener.onVisibilityChanged(false);
            }
        }
    }
    
    public void setVibilityListener(WindowVisibilityListener listener) {
        this.visibilityListener = listener;
    }
    
    public void setAttachedToWindowListener(WindowAttachListener listener) {
        this.attachListener = listener;
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener runs after the framework's own attach work, and on detach it likewise runs
        // after super.
        if(attachListener != null) {
            attachListener.onAttachedToWindow();
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(attachListener != null) {
            attachListener.onDetachedFromWindow();
        }
    }
}

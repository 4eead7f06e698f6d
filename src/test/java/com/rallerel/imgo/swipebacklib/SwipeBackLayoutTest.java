package com.rallerel.imgo.swipebacklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The swipe-back that every older screen has through BaseActivity: a drag from the left edge
 * slides the content away and closes the screen, unless the gesture is off; with setmIsFinish the
 * listeners close it instead (channel management).
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeBackLayoutTest {

    private SwipeBackActivity start() {
        ActivityController<SwipeBackActivity> controller = Robolectric.buildActivity(SwipeBackActivity.class).create();
        controller.get().setContentView(new FrameLayout(controller.get()));
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private void dragFromLeftEdge(SwipeBackLayout layout, float toX) {
        long down = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 2, y, 0));
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 2 + (toX - 2) * i / 5, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void edgeDragClosesTheScreenUnlessTheGestureIsOff() {
        SwipeBackActivity off = start();
        off.setSwipeBackEnable(false);
        SwipeBackLayout offLayout = off.getSwipeBackLayout();
        dragFromLeftEdge(offLayout, offLayout.getWidth() * 0.8f);
        assertFalse(off.isFinishing());

        SwipeBackActivity activity = start();
        SwipeBackLayout layout = activity.getSwipeBackLayout();
        assertTrue(layout.getWidth() > 0);
        dragFromLeftEdge(layout, layout.getWidth() * 0.6f);
        assertEquals(1f, layout.getScrollPercent(), 0f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listenersCloseTheScreenWhenAskedTo() {
        SwipeBackActivity activity = start();
        SwipeBackLayout layout = activity.getSwipeBackLayout();
        final float[] idlePercent = {-1};
        layout.setmIsFinish(true);
        layout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                if (state == SwipeBackLayout.STATE_IDLE) {
                    idlePercent[0] = scrollPercent;
                }
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
            }

            @Override
            public void onScrollOverThreshold() {
            }
        });
        // a short drag slides back and the screen stays
        dragFromLeftEdge(layout, layout.getWidth() * 0.1f);
        assertEquals(0f, idlePercent[0], 0f);
        assertFalse(activity.isFinishing());

        layout.scrollToFinishActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1f, idlePercent[0], 0f);
        assertFalse(activity.isFinishing());
    }
}

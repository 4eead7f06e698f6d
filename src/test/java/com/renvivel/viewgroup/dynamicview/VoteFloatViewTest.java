package com.renvivel.viewgroup.dynamicview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating vote ad in tap mode: a swipe across it is no tap and opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteFloatViewTest {

    @Test
    public void swipeInTapModeReportsNoFlip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VoteFloatView view = new VoteFloatView(activity);
        List<Float> flips = new ArrayList<>();
        view.setOnFlipTouchEvent(false, (startX, startY, endX, endY, x, y) -> flips.add(startX));

        float[][] swipe = {{10, 0}, {60, 20}, {110, 40}, {120, 50}};
        for (int i = 0; i < swipe.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == swipe.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(0, (long) swipe[i][1], action, swipe[i][0], 10, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }

        assertEquals(0, flips.size());
    }
}

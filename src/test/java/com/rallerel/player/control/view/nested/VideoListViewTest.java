package com.rallerel.player.control.view.nested;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.rallerel.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The episode panel's two stacked lists: a swipe past one list's end switches to the other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoListViewTest {

    @Test
    public void listScrollsAgainAfterSwitchGestureIsCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.layout_player_new_selection_view, null);
        VideoListView lists = root.findViewById(R.id.vlv_list);
        NestedRecyclerView top = root.findViewById(R.id.rv_top);
        top.setLayoutManager(new LinearLayoutManager(activity));
        lists.setDoubleList(true);

        // a fast swipe past the top list's end switches to the bottom list and stops the top list
        lists.onNestedPreScroll(top, 0, 100, new int[2]);
        // an ancestor takes the gesture over, so it ends with a cancel instead of a lift
        lists.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));

        assertTrue(top.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
    }
}

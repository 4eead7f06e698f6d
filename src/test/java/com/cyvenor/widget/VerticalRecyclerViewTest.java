package com.cyvenor.widget;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A vertical list inside a pager: at its top, a downward drag is left to the parent; a staggered
 * grid whose span count grows keeps taking touches.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalRecyclerViewTest {

    @Test
    public void aStaggeredGridWithAnEmptySpanIsAtTopAndTakesTouchesAfterItsSpanCountGrows() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        VerticalRecyclerView list = new VerticalRecyclerView(RuntimeEnvironment.getApplication());
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
                View item = new View(group.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;   // one item: the second span shows nothing
            }
        });
        parent.addView(list, new FrameLayout.LayoutParams(400, 800));
        layOut(parent);

        touch(list, MotionEvent.ACTION_DOWN, 100);
        touch(list, MotionEvent.ACTION_MOVE, 300);   // a downward drag at the top
        assertTrue(list.isTop());

        manager.setSpanCount(3);
        layOut(parent);
        touch(list, MotionEvent.ACTION_DOWN, 100);
        touch(list, MotionEvent.ACTION_MOVE, 300);
        assertTrue(list.isTop());
    }

    private static void layOut(View parent) {
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 800);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}

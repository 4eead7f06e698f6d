package com.rallerel.imgo.rv2vp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Me tab's goods carousel: the current item stands in the middle at full size with smaller
 * neighbours, an infinite list goes round past its last item, and the page that comes to the
 * middle is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class CarouselLayoutManagerTest {

    @Test
    public void pagesStandInTheMiddleAndGoRound() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        CarouselLayoutManager manager = new CarouselLayoutManager(context, RecyclerView.HORIZONTAL);
        manager.setInfinite(true);
        final List<Integer> selected = new ArrayList<>();
        manager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        list.setLayoutManager(manager);
        list.setAdapter(new FixedAdapter(5));
        layout(list);

        assertEquals(0, manager.getCurrentPosition());
        View middle = manager.findViewByPosition(0);
        assertNotNull(middle);
        assertEquals(500, (middle.getLeft() + middle.getRight()) / 2);
        assertEquals(1f, middle.getScaleX(), 0.001f);
        assertTrue(manager.findViewByPosition(1).getScaleX() < 1f);

        manager.scrollToPosition(4);
        layout(list);
        assertEquals(4, manager.getCurrentPosition());
        // right of the last item comes the first again: scrolling it to the middle selects it
        View next = manager.findViewByPosition(0);
        assertTrue(next.getLeft() > 500);
        list.scrollBy((next.getLeft() + next.getRight()) / 2 - 500, 0);
        assertEquals(0, manager.getCurrentPosition());
        View first = manager.findViewByPosition(0);
        assertEquals(500, (first.getLeft() + first.getRight()) / 2);
        assertEquals(1f, first.getScaleX(), 0.001f);
        assertEquals(2, selected.size());
        assertEquals(Integer.valueOf(0), selected.get(0));
        assertEquals(Integer.valueOf(4), selected.get(1));
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 400);
    }

    private static class FixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        FixedAdapter(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = new FrameLayout(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(200, 300));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}

package com.cyvenor.noah.module_main.controlAnimation.scrollListener;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.noah.module_main.controlAnimation.AnimatedViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The short-video lists animate the covers that are on screen: when scrolling stops, each item at
 * least half visible starts its animation, one scrolled more than half out stops, and a fling
 * stops them all.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalControlAnimatedScrollListenerTest {

    static final class Holder extends RecyclerView.ViewHolder implements AnimatedViewHolder {
        boolean animating;

        Holder(View view) {
            super(view);
        }

        @Override
        public void startAnimation() {
            animating = true;
        }

        @Override
        public void stopAnimation() {
            animating = false;
        }
    }

    @Test
    public void visibleCoversAnimateOnlyWhileMostlyOnScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<Holder>() {
            @Override
            public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
                return new Holder(item);
            }

            @Override
            public void onBindViewHolder(Holder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        VerticalControlAnimatedScrollListener listener = new VerticalControlAnimatedScrollListener();
        list.addOnScrollListener(listener);
        activity.setContentView(list, new ViewGroup.LayoutParams(1000, 1000));
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);

        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        // items at 0, 400 and 800 (half of the last one is inside the 1000px list)
        assertEquals("111", states(list, 0, 3));

        list.scrollBy(0, 300);
        // the first item is now 300px out, more than half of its 400px
        assertEquals("011", states(list, 0, 3));

        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_SETTLING);
        assertEquals("000", states(list, 0, 3));
    }

    private static String states(RecyclerView list, int from, int count) {
        StringBuilder out = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            Holder holder = (Holder) list.findViewHolderForAdapterPosition(i);
            out.append(holder != null && holder.animating ? '1' : '0');
        }
        return out.toString();
    }
}

package com.ixvonor.gamecenter.ui.components.recycler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game centre's lists load their next page when scrolling stops near the end, once per load:
 * no second request until the first one has ended.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerViewLoadMoreHelperTest {

    @Test
    public void nextPageLoadsOncePerStopNearTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> items = new ArrayList<>();
        for (int i = 0; i < 20; i++) items.add("game " + i);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }
            public int getItemCount() { return items.size(); }
        });
        activity.setContentView(list, new FrameLayout.LayoutParams(300, 200));

        final int[] loads = {0};
        RecyclerViewLoadMoreHelper<String> helper = new RecyclerViewLoadMoreHelper<>(list, items, new ILoadMoreHelper.LoadMoreListener() {
            public void onLoadMore() { loads[0]++; }
        });
        settle();

        scroll(list, 300);
        assertEquals("a stop in the middle loads nothing", 0, loads[0]);
        scroll(list, 5000);
        assertEquals(1, loads[0]);

        helper.beganLoading();
        scroll(list, -50);
        assertEquals("no second load while one runs", 1, loads[0]);
        helper.endLoading();
        scroll(list, 50);
        assertEquals(2, loads[0]);
    }

    private static void scroll(RecyclerView list, int dy) {
        list.smoothScrollBy(0, dy);
        settle();
    }

    private static void settle() {
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}

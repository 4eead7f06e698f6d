package com.rallerel.player.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A player list paged at both ends (episodes, packages): reaching an end asks for one page, the
 * next only after the page has come (loadingComplete).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerNestRecyclerViewTest {

    @Test
    public void endsAskForOnePageAtATime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerNestRecyclerView list = new PlayerNestRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        final List<String> calls = new ArrayList<>();
        list.setLoadingData(new PlayerNestRecyclerView.LoadingData() {
            @Override
            public void onLoadMore() {
                calls.add("next");
            }

            @Override
            public void onLoadMoreFront() {
                calls.add("previous");
            }

            @Override
            public void loadingStart() {
                calls.add("start");
            }

            @Override
            public void loadingFinish() {
                calls.add("finish");
            }
        });

        // an empty list can scroll neither way, so each scroll reaches an end
        list.onScrolled(0, 10);
        list.onScrolled(0, 10);
        list.loadingComplete();
        list.onScrolled(0, -10);
        assertEquals(Arrays.asList("start", "next", "finish", "start", "previous"), calls);
    }
}

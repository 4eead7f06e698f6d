package com.ixvonor.gamecenter.ui.components.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.ITabEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game centre's tab bar: it shows the channel's tabs, a tapped tab becomes the selected one and
 * is reported, and the search button is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class SmoothTabViewTest {

    @Test
    public void tappedTabIsSelectedAndReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmoothTabView tabBar = new SmoothTabView(activity);
        activity.setContentView(tabBar);
        final List<String> heard = new ArrayList<>();
        tabBar.setOnTabChangeListener(new SmoothTabView.OnTabChangeListener() {
            public void onTabChange(int position) { heard.add("tab " + position); }
        });
        tabBar.setOnActionListener(new SmoothTabView.OnActionListener() {
            public void onBackAction() { heard.add("back"); }
            public void onSearchAction() { heard.add("search"); }
        });
        tabBar.setup(Arrays.asList(tab("Featured"), tab("Racer videos"), tab("News")));
        settle();

        RecyclerView tabs = tabBar.getTabRecycler();
        assertEquals("Featured Racer videos News", names(tabs));
        assertEquals(View.VISIBLE, indicator(tabs, 0));

        tabs.getChildAt(1).performClick();
        tabBar.getSearchView().performClick();
        settle();

        assertEquals("[tab 1, search]", heard.toString());
        assertEquals(View.INVISIBLE, indicator(tabs, 0));
        assertEquals(View.VISIBLE, indicator(tabs, 1));
    }

    private static ITabEntity tab(final String name) {
        return new ITabEntity() {
            public String getTabName() { return name; }
        };
    }

    private static String names(RecyclerView tabs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            sb.append(i == 0 ? "" : " ").append(((TextView) tabs.getChildAt(i).findViewById(R.id.smooth_tab_item_name)).getText());
        }
        return sb.toString();
    }

    private static int indicator(RecyclerView tabs, int position) {
        return tabs.getChildAt(position).findViewById(R.id.smooth_tab_item_indicator).getVisibility();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

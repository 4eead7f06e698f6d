package com.cyvenor.noah.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.res.R;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.main.MainFragment;
import com.cyvenor.widget.MgFragmentTabHost;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * The Discover tab of the short-video home, opened from the main screen's short-video tab: its
 * header and activities come from the server, and its search box opens the short-video search.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    private StandInServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        // the short-video home reopens on the page it last showed
        PlayListManager.setCurrentPage(0);
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theDiscoverTabShowsTheServersActivitiesAndItsSearchOpensTheSearch() throws Exception {
        FirstStart.pass();
        main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((MgFragmentTabHost) main.get().findViewById(com.rallerel.imgo.activity.R.id.main_tab_host))
                .getTab(MainFragment.TAB_SHORT_VIDEO).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.fl_home_tab_discover).performClick();

        RecyclerView rows = null;
        for (int i = 0; i < 200 && (rows == null || rows.getChildCount() < 3); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            rows = main.get().findViewById(R.id.rv_discover);
        }
        // noah.api.example/discover/config.json heads the list, discover/activities.json follows
        assertEquals("Activities", ((TextView) rows.findViewById(R.id.tv_discover_activity_module)).getText().toString());
        assertEquals("Summer travel challenge", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_discover_activity_name)).getText().toString());
        assertEquals("Night markets", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_discover_activity_name)).getText().toString());
        assertTrue(rows.isShown());

        rows.findViewById(R.id.search_top_layout).performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void aSecondPageOfActivitiesThatFailsLeavesTheFirstPageShown() throws Exception {
        // the first page's answer waits until the second page's is held as well
        server.hold("/discover/activities");
        FirstStart.pass();
        main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((MgFragmentTabHost) main.get().findViewById(com.rallerel.imgo.activity.R.id.main_tab_host))
                .getTab(MainFragment.TAB_SHORT_VIDEO).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.fl_home_tab_discover).performClick();
        LiveTab.await(() -> asked("page=1"));
        server.release();
        server.hold("/discover/activities");

        // discover/activities.json has more, so the list asks for page 2 once page 1 is shown
        RecyclerView rows = main.get().findViewById(R.id.rv_discover);
        LiveTab.await(() -> asked("page=2"));
        assertEquals("Summer travel challenge", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_discover_activity_name)).getText().toString());
        // the held answer of page 2 breaks off: a network error
        server.stop();
        LiveTab.awaitQuietNetwork();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(3, rows.getChildCount());
        assertEquals("Summer travel challenge", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_discover_activity_name)).getText().toString());
        assertEquals("Night markets", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_discover_activity_name)).getText().toString());
    }

    private boolean asked(String page) {
        return server.requests().stream().anyMatch(r -> r.path.equals("/discover/activities") && r.query.contains(page));
    }
}

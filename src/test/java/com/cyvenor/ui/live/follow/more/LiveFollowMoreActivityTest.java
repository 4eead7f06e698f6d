package com.cyvenor.ui.live.follow.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.live.hall.item.HotArtistMultipleItem;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import standin.server.StandInServer;

/**
 * The follows page, opened from the live tab's "browse more" cell by a signed-in viewer: its first
 * load pulls the list down (a scroll animation) and lists the stars that the viewer follows.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveFollowMoreActivityTest {

    private StandInServer server;
    private volatile boolean clockRuns;
    private Thread clock;

    @After
    public void tearDown() throws InterruptedException {
        // the pages close while the clock still runs: a pull-down scroller still going re-posts
        // itself at a standing clock for ever
        LiveTab.close();
        clockRuns = false;
        if (clock != null) {
            clock.join();
        }
        SessionManager.getInstance().clear();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theFollowsPageListsTheStarsTheViewerFollows() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        SignIn.bySmsCode(server);
        LiveTab tab = LiveTab.open();
        View lastRow = tab.row(item -> item instanceof HotArtistMultipleItem && ((HotArtistMultipleItem) item).getCell(1) == null);
        Intent next = LiveTab.tap(lastRow.findViewById(R.id.containerFrameRight).findViewById(R.id.gridRight));
        assertEquals(LiveFollowMoreActivity.class.getName(), next.getComponent().getClassName());

        startClock();
        LiveFollowMoreActivity follows = LiveTab.opened(Robolectric.buildActivity(LiveFollowMoreActivity.class, next)).setup().get();
        RecyclerView list = follows.findViewById(com.rallerel.player.R.id.recyclerView);
        LiveTab.await(() -> list.getAdapter().getItemCount() == 2);

        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/follow/list") && r.toString().contains("uid=u-1001")));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * The pull-down's scroller re-posts itself until its time is up; the paused looper's clock
     * stands still while it runs tasks, so the clock is moved on, as frames would, meanwhile.
     */
    private void startClock() {
        clockRuns = true;
        clock = new Thread(() -> {
            while (clockRuns) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        clock.setDaemon(true);
        clock.start();
    }

    /** The most rows that one of the follows page's lists shows. */
    private static int listed(LiveFollowMoreActivity follows) {
        int most = 0;
        for (Fragment page : follows.getSupportFragmentManager().getFragments()) {
            if (page instanceof LiveFollowMoreFragment && page.getView() != null) {
                RecyclerView list = page.getView().findViewById(com.rallerel.player.R.id.recyclerView);
                most = Math.max(most, list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
            }
        }
        return most;
    }

    @Test
    public void theFollowsPageStillListsTheStarsAfterThePhoneIsTurned() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        SignIn.bySmsCode(server);
        startClock();
        ActivityController<LiveFollowMoreActivity> follows = LiveTab.opened(Robolectric.buildActivity(LiveFollowMoreActivity.class)).setup();
        LiveTab.await(() -> listed(follows.get()) == 2);
        assertEquals(2, listed(follows.get()));

        // the pages come back from the saved state, not through the pager's getItem
        follows.recreate();
        LiveTab.await(() -> listed(follows.get()) == 2);
        assertEquals(2, listed(follows.get()));
    }
}

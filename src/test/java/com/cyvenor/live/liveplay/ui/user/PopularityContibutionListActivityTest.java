package com.cyvenor.live.liveplay.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvenor.live.R;
import com.cyvenor.live.liveplay.ui.StarLiveActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * A star's fan ranking, opened from the star's show (reached from the live tab) by a tap on the
 * star's hot value (the live module's top route with the star's uid): the fans who gave most are
 * listed from the ranking server, one row each, the top fan first.
 */
@RunWith(RobolectricTestRunner.class)
public class PopularityContibutionListActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    /** The screens of a test would stay registered with the process's managers. */
    @After
    public void closeTheScreens() {
        LiveTab.close();
    }

    @AfterClass
    public static void stopServer() {
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @Test
    public void theStarsFansAreListedTopFanFirst() throws Exception {
        StarLiveActivity show = LiveTab.open().openStarShow();
        TextView hot = show.findViewById(R.id.tv_star_live_hot_value);
        LiveTab.await(() -> "300".contentEquals(hot.getText()));
        Intent route = LiveTab.tap(hot);
        assertEquals(PopularityContibutionListActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("star-7", route.getStringExtra(PopularityContibutionListActivity.UID));
        PopularityContibutionListActivity ranking = LiveTab.opened(Robolectric.buildActivity(PopularityContibutionListActivity.class, route)).setup().get();

        ListView rows = ((PullToRefreshListView) ranking.findViewById(R.id.content)).getRefreshableView();
        long end = System.currentTimeMillis() + 10_000;
        while (rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("one row a fan", 2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        TextView top = rows.findViewById(R.id.tv_name);
        assertEquals("the fan who gave most heads the list", "Fan one", top.getText().toString());
    }
}

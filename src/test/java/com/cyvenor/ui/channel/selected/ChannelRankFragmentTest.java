package com.cyvenor.ui.channel.selected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The rank channel as a user reaches it: a feed item that names a channel's rank (jumpKind 20)
 * opens the second-level page with the rank, which asks the server for the charts, shows a tab
 * per chart with the item's chart open, and a row of it opens the video's player page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelRankFragmentTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void stopServer() {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aRankItemOfTheFeedOpensItsChartAndARowPlays() throws Exception {
        RecyclerView feed = SelectedFragmentTest.feedOf(SelectedFragmentTest.openHome(), 0);
        // "Stand-in film 6": the rank of chart 50
        feed.getChildAt(6).findViewById(R.id.rl_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChannelSecondIndexActivity.class.getName(), next.getComponent().getClassName());

        ChannelSecondIndexActivity page = LiveTab.opened(Robolectric.buildActivity(ChannelSecondIndexActivity.class, next)).setup().get();
        ChannelRankFragment rank = (ChannelRankFragment) page.getSupportFragmentManager().findFragmentById(R.id.flIndex);
        for (int i = 0; i < 200 && (rank.vpRank == null || rank.vpRank.getAdapter() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("a tab per chart", 2, rank.vpRank.getAdapter().getCount());
        assertEquals("the item's chart is open", 1, rank.vpRank.getCurrentItem());
        RecyclerView rows = null;
        for (int i = 0; i < rank.vpRank.getChildCount(); i++) {
            RecyclerView list = (RecyclerView) rank.vpRank.getChildAt(i);
            if (list.getAdapter().getItemCount() == 2) {
                rows = list;
            }
        }
        assertNotNull("the chart lists its two rows", rows);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        rows.layout(0, 0, 480, 2000);
        assertEquals("Chart series one", ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a row opens its video", play);
        assertEquals(VodPlayerPageActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1101", play.getStringExtra("videoid"));
    }
}

package com.cyvenor.ui.fantuan.square.activity;

import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.await;
import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.shown;
import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.text;
import static com.cyvenor.ui.live.hall.LiveTab.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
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
 * The best feeds page as a user reaches it: the app's link fantuanBestFeed opens it, and it asks
 * the server for the best feeds and lists them under their group's title.
 */
@RunWith(RobolectricTestRunner.class)
public class FantuanBestFeedsActivityTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void stopServer() throws Exception {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theLinkOpensThePageWithTheBestFeedsUnderTheirGroup() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://fantuanBestFeed?feedId=91001")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FantuanBestFeedsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("91001", next.getStringExtra(FantuanBestFeedsActivity.EXTRA_FEED_ID));

        FantuanBestFeedsActivity page = opened(Robolectric.buildActivity(FantuanBestFeedsActivity.class, next)).setup().get();
        RecyclerView list = page.findViewById(R.id.rvTopics);
        await(() -> shown(list, 2));
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.path.equals("/fantuan/feedBest")));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(R.layout.item_fantuan_title, list.getAdapter().getItemViewType(0));
        assertEquals("This week", text(list, 0, R.id.tvTitle));
        assertEquals(R.layout.item_fantuan_feed_text, list.getAdapter().getItemViewType(1));
        assertEquals("Thank you all for the votes!", text(list, 1, R.id.tvDesc));
    }
}

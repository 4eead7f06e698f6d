package com.cyvenor.ui.channel.column;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * A columnist's article list: a new intent naming another columnist reloads the page with that
 * columnist's list from its first page.
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnArticleListActivityTest {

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
    public void anotherColumnistByANewIntentIsListedFromItsFirstPage() throws Exception {
        ActivityController<ColumnArticleListActivity> page = LiveTab.opened(
                Robolectric.buildActivity(ColumnArticleListActivity.class, listOf("col1"))).setup();
        RecyclerView articles = page.get().findViewById(R.id.rvList);
        LiveTab.await(() -> articles.getAdapter().getItemCount() >= 2);
        // the user scrolls to the end of the first columnist's list: its second page is asked for
        articles.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        articles.layout(0, 0, 480, 100);
        articles.scrollBy(0, 5000);
        LiveTab.await(() -> listAsked("artistId=col1", "page=2"));
        assertTrue("the second page was asked for", listAsked("artistId=col1", "page=2"));
        LiveTab.awaitQuietNetwork();

        page.newIntent(listOf("col2"));
        LiveTab.await(() -> listAsked("artistId=col2", ""));
        assertTrue("the new list starts at page 1", listAsked("artistId=col2", "page=1"));
    }

    private boolean listAsked(String artist, String page) {
        return server.requests().stream().anyMatch(r -> r.path.endsWith("/article/list")
                && String.valueOf(r.query).contains(artist) && String.valueOf(r.query).contains(page));
    }

    private static Intent listOf(String artistId) {
        return new Intent(RuntimeEnvironment.getApplication(), ColumnArticleListActivity.class)
                .putExtra(ColumnArticleListActivity.ARTIST_ID_KEY, artistId);
    }
}

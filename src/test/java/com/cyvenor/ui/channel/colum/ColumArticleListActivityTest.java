package com.cyvenor.ui.channel.colum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.ui.channel.selected.SelectedFragmentTest;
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
 * A column's articles as a user reaches them: a feed item naming a column list (jumpKind 32)
 * opens it; it asks the server for the columnist and the articles and shows both.
 */
@RunWith(RobolectricTestRunner.class)
public class ColumArticleListActivityTest {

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
    public void aColumnListItemOpensTheColumnistsArticles() throws Exception {
        RecyclerView feed = SelectedFragmentTest.feedOf(SelectedFragmentTest.openHome(), 0);
        // "Stand-in series 3": a column list
        feed.getChildAt(3).findViewById(R.id.rl_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ColumArticleListActivity.class.getName(), next.getComponent().getClassName());

        ColumArticleListActivity page = LiveTab.opened(Robolectric.buildActivity(ColumArticleListActivity.class, next)).setup().get();
        RecyclerView articles = page.findViewById(R.id.rvList);
        TextView columnist = page.findViewById(R.id.tvNickName);
        // the columnist and the articles come in two answers
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end
                && (articles.getAdapter().getItemCount() < 2 || columnist.getText().length() == 0); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("Columnist", columnist.getText().toString());
        articles.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        articles.layout(0, 0, 480, 2000);
        assertEquals("The week's new shows", ((TextView) articles.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void aSecondColumnistsListLeavesTheFirstListOnItsOwnColumnist() throws Exception {
        ColumArticleListActivity first = LiveTab.opened(Robolectric.buildActivity(ColumArticleListActivity.class, listOf("col1"))).setup().get();
        LiveTab.opened(Robolectric.buildActivity(ColumArticleListActivity.class, listOf("col2"))).setup();
        // both lists' own first requests have reached the server before the refresh is looked for
        LiveTab.await(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/article/list") && String.valueOf(r.query).contains("artistId=col1"))
                && server.requests().stream().anyMatch(r -> r.path.endsWith("/article/list") && String.valueOf(r.query).contains("artistId=col2")));
        // and any page 1 that an empty list asks for again on its first layout has come too
        int seen = -1;
        while (seen != server.requests().size()) {
            seen = server.requests().size();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int before = seen;
        // back on the first list, the user pulls it to refresh
        first.requestArticleList();
        LiveTab.await(() -> server.requests().stream().skip(before).anyMatch(r -> r.path.endsWith("/article/list")));
        StandInServer.Request refresh = server.requests().stream().skip(before).filter(r -> r.path.endsWith("/article/list")).findFirst().orElse(null);
        assertTrue(String.valueOf(refresh.query), String.valueOf(refresh.query).contains("artistId=col1"));
    }

    private static Intent listOf(String artistId) {
        return new Intent(RuntimeEnvironment.getApplication(), ColumArticleListActivity.class)
                .putExtra(ColumArticleListActivity.EXTRA_ARTIST_ID_KEY, artistId);
    }
}

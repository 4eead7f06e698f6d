package com.cyvenor.ui.videoclips.search.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.search.bean.SearchResultRenderData;
import com.rallerel.imgo.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.StandInServer;

/**
 * The short-video search's results: the word's hits, then one result set per filter tab, each
 * fetched when its tab is first opened (stand-in data in data/search.example).
 */
@RunWith(RobolectricTestRunner.class)
public class YouLiaoSearchResultFragmentTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aSingleHitIsShown() throws Exception {
        YouLiaoSearchResultFragment fragment = open("one");
        waitFor(fragment, "The only one");

        assertEquals(View.VISIBLE, fragment.mList.getVisibility());
        assertEquals(View.GONE, fragment.llEmptyView.getVisibility());
        assertEquals(1, fragment.resultAdapter.getDatas().size());
    }

    @Test
    public void eachTabShowsItsOwnResultsWhenOpenedOutOfOrder() throws Exception {
        YouLiaoSearchResultFragment fragment = open("stars");
        waitFor(fragment, "Stars 1");

        // from the first tab straight to the fourth, then to the second
        fragment.mTabs.setCurrentItemWithCallBack(3);
        waitFor(fragment, "Event 1");
        fragment.mTabs.setCurrentItemWithCallBack(1);
        waitFor(fragment, "Newest 1");

        assertEquals("Newest 1", firstTitle(fragment));
        fragment.mTabs.setCurrentItemWithCallBack(3);
        assertEquals("Event 1", firstTitle(fragment));
    }

    private YouLiaoSearchResultFragment open(String word) {
        FragmentActivity activity = LiveTab.opened(Robolectric.buildActivity(FragmentActivity.class)).setup().get();
        YouLiaoSearchResultFragment fragment = new YouLiaoSearchResultFragment();
        Bundle args = new Bundle();
        args.putString(YouLiaoSearchResultFragment.KEY_SEARCH_WORD, word);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void waitFor(YouLiaoSearchResultFragment fragment, String title) throws InterruptedException {
        for (int i = 0; i < 200 && !title.equals(firstTitle(fragment)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String firstTitle(YouLiaoSearchResultFragment fragment) {
        List<SearchResultRenderData> shown = fragment.resultAdapter.getDatas();
        return shown.isEmpty() ? null : shown.get(0).data[0].title;
    }
}

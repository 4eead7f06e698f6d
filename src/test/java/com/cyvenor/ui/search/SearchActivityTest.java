package com.cyvenor.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvenor.net.entity.SearchAutocompleteEntity;
import com.cyvenor.net.entity.SearchHotkeyEntity;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.channel.pictext.MarqueeLayout;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.main.MainFragment;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.cyvenor.ui.player.VodPlayerPlayTest;
import com.cyvenor.ui.search.adapter.SearchRecommendAdaper;
import com.cyvenor.ui.search.adapter.SearchResultAdapter;
import com.cyvenor.ui.search.adapter.SearchfloatResultAdapter;
import com.cyvenor.ui.search.bean.SearchResultRenderData;
import com.cyvenor.ui.search.transfer.SearchTransferActivity;
import com.cyvenor.widget.MgFragmentTabHost;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.player.player.view.ImgoPlayerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.server.StandInServer;

/**
 * Search as a user reaches it: the home tab's search bar rolls the hot words that the home asked
 * the server for, and a tap opens the search page with the word as its box's hint; the VIP tab's
 * search button opens the search page too; a typed word shows the server's suggestions;
 * the search button shows the results (an empty box searches nothing); a video result opens the
 * player on its episode, a web result the app's web page, a transfer result the transfer page with
 * the results that its address lists.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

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
        SearchHotWordStore.getInstance().setHotWord(null);
    }

    /** The main screen as the start opens it, then its VIP tab's search button. */
    private static SearchActivity openSearch() throws Exception {
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup().get();
        for (int i = 0; i < 200 && SearchHotWordStore.getInstance().getHotWord() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        MainFragment tabs = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("main_fragment");
        ((MgFragmentTabHost) main.findViewById(R.id.main_tab_host)).getTab(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tabs.getCurrentFragment().getView().findViewById(R.id.ivSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !SearchActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull("the search button opens the search page", next);
        SearchActivity search = LiveTab.opened(Robolectric.buildActivity(SearchActivity.class, next)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    /** The results list once it shows the results of the word in the box. */
    private static RecyclerView search(SearchActivity activity, String word) throws Exception {
        ((EditText) activity.findViewById(R.id.etSearch)).setText(word);
        activity.findViewById(R.id.tvSearch).performClick();
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SearchFragment page = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flSearchContainer);
            RecyclerView results = page.resultFragment == null ? null : page.resultFragment.lvSearchResults;
            if (results != null && results.getAdapter() != null && results.getAdapter().getItemCount() > 0) {
                results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
                results.layout(0, 0, 480, 20000);
                return results;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("the results list fills");
    }

    @Test
    public void theHomeSearchBarRollsTheHotWordsAndOpensSearchWithOne() throws Exception {
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup().get();
        MarqueeLayout bar = main.findViewById(R.id.search_marquee);
        for (int i = 0; i < 200 && bar.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(server.requests().toString().contains("/mobile/recommend/v2"));
        assertEquals("星河往事", ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals("长夜将明", ((TextView) bar.getChildAt(1)).getText().toString());

        bar.getChildAt(1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !SearchActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("a tap on the bar opens search", next);
        SearchActivity search = LiveTab.opened(Robolectric.buildActivity(SearchActivity.class, next)).setup().get();
        assertEquals("长夜将明", ((EditText) search.findViewById(R.id.etSearch)).getHint().toString());
    }

    @Test
    public void aTypedWordShowsTheServersSuggestions() throws Exception {
        SearchActivity activity = openSearch();

        ((EditText) activity.findViewById(R.id.etSearch)).setText("星河");
        ListView suggestions = activity.findViewById(R.id.lvSuggestion);
        for (int i = 0; i < 400 && suggestions.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(3, suggestions.getAdapter().getCount());
        assertTrue(server.requests().toString().contains("/v6/search/autocomplete"));
    }

    @Test
    public void aTypedWordShowsItsResults() throws Exception {
        SearchActivity activity = openSearch();
        ((EditText) activity.findViewById(R.id.etSearch)).setText("   ");
        activity.findViewById(R.id.tvSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("an empty word is not searched", server.requests().toString().indexOf("/aphone/search") < 0);

        RecyclerView results = search(activity, "星河往事");
        assertNotNull(findText(results, "星河往事 第1集"));
        assertTrue(server.requests().toString().contains("/aphone/search"));
    }

    @Test
    public void aSearchedWordIsKeptInTheNextSearchPagesHistory() throws Exception {
        search(openSearch(), "长夜将明");

        SearchActivity again = openSearch();
        assertEquals(View.VISIBLE, again.findViewById(R.id.llHistory).getVisibility());
        assertNotNull("the word is in the history", findText(again.findViewById(R.id.llHistoryWords), "长夜将明"));
    }

    @Test
    public void aWebResultOpensInTheAppsWebPage() throws Exception {
        RecyclerView results = search(openSearch(), "星河往事");
        View row = findText(results, "星河往事 官方活动");
        while (row.getParent() != results) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        WebActivity page = LiveTab.opened(Robolectric.buildActivity(WebActivity.class, next)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment web = page.getSupportFragmentManager().findFragmentById(R.id.flWebviewContainer);
        assertTrue(web instanceof WebViewFragment);
        assertEquals("https://h5.example/search/event.html", shadowOf(findWebView(web.getView())).getLastLoadedUrl());
    }

    @Test
    public void aVideoResultOpensThePlayerThatPlaysItsEpisode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RecyclerView results = search(openSearch(), "星河往事");
        View row = findText(results, "星河往事 第1集");
        while (row.getParent() != results) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VodPlayerPageActivity.class.getName(), next.getComponent().getClassName());
        VodPlayerPageActivity page = LiveTab.opened(Robolectric.buildActivity(VodPlayerPageActivity.class, next)).setup().get();
        VodPlayerPlayTest.waitFor(() -> server.requests().stream().anyMatch(r -> "/vod/sd".equals(r.path)));
        VodPlayerPlayTest.surfaceAppears(page.getWindow().getDecorView());
        ImgoPlayerView player = page.playerFragment.mPlayerLayer.mImgoPlayer;
        VodPlayerPlayTest.waitFor(player::isPlaying);
        assertTrue("the episode is asked for", server.requests().stream().anyMatch(r -> "/v8/video/getSource".equals(r.path)
                && String.valueOf(r.query).contains("videoId=v100")));
        assertTrue("the episode plays", player.isPlaying());
    }

    @Test
    public void aTransferResultOpensTheTransferPageWithItsResults() throws Exception {
        RecyclerView results = search(openSearch(), "星河往事");
        View row = findText(results, "星河往事 全部专题");
        while (row.getParent() != results) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchTransferActivity.class.getName(), next.getComponent().getClassName());
        SearchTransferActivity page = LiveTab.opened(Robolectric.buildActivity(SearchTransferActivity.class, next)).setup().get();
        RecyclerView list = null;
        for (int i = 0; i < 400 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            // the frames go on: the pager lays out its page
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            list = page.findViewById(R.id.lvSearchResults);
            Thread.sleep(5);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 20000);
        assertNotNull("the page lists its results", findText(list, "星河往事 第2集"));
        assertNotNull("the title bar shows the page's title", findText(page.findViewById(R.id.titleBar), "星河往事 专题"));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/aphone/transfer")
                && String.valueOf(r.query).contains("name=xhws")));
        page.finish();
    }

    @Test
    public void aSuggestionAnswerThatComesAfterTheSearchLeavesTheResultsShown() throws Exception {
        SearchActivity activity = openSearch();
        server.hold("/v6/search/autocomplete");
        search(activity, "星河往事");
        server.release();
        ListView suggestions = activity.findViewById(R.id.lvSuggestion);
        for (int i = 0; i < 80 && suggestions.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(server.requests().toString().contains("/v6/search/autocomplete"));
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flResult).getVisibility());
    }

    @Test
    public void aSuggestionOfAnotherStyleGivesTheListARow() throws Exception {
        SearchActivity activity = openSearch();
        SearchFragment page = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flSearchContainer);
        SearchAutocompleteEntity.Data other = new SearchAutocompleteEntity.Data();
        other.name = "星河往事 预告";
        other.type = "videoStyle";
        page.showSuggestions(new ArrayList<>(Collections.singletonList(other)), "星河");
        ListView suggestions = activity.findViewById(R.id.lvSuggestion);
        suggestions.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        suggestions.layout(0, 0, 480, 800);
        assertEquals(1, suggestions.getChildCount());
    }

    @Test
    public void appendedResultsAreInsertedAfterTheShownOnes() throws Exception {
        RecyclerView results = search(openSearch(), "星河往事");
        SearchResultAdapter adapter = (SearchResultAdapter) results.getAdapter();
        int shown = adapter.getItemCount();
        final int[] inserted = {-1, -1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        SearchResultRenderData title = new SearchResultRenderData();
        title.type = "title";
        title.title = "星河往事 更多结果";
        adapter.appendData(new ArrayList<>(Collections.singletonList(title)));
        assertEquals(shown, inserted[0]);
        assertEquals(1, inserted[1]);
        results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        results.layout(0, 0, 480, 20000);
        assertNotNull("the appended title is shown", findText(results, "星河往事 更多结果"));
    }

    @Test
    public void modulesWithoutDataShowNoItems() throws Exception {
        RecyclerView results = search(openSearch(), "星河往事");
        SearchResultAdapter adapter = (SearchResultAdapter) results.getAdapter();
        int shown = adapter.getItemCount();
        List<SearchResultRenderData> more = new ArrayList<>();
        for (String type : new String[]{"ccross", "ccolumn"}) {
            SearchResultRenderData module = new SearchResultRenderData();
            module.type = type;
            more.add(module);
        }
        adapter.appendData(more);
        results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        results.layout(0, 0, 480, 20000);
        assertEquals(shown + 2, adapter.getItemCount());
    }

    @Test
    public void anImageRowPastTheTopThreeStillGivesTheListARow() {
        SearchHotkeyEntity.DataBean.ToplistBean.ListBeanX.ListWithPicBean picture =
                new SearchHotkeyEntity.DataBean.ToplistBean.ListBeanX.ListWithPicBean();
        picture.clipName = "星河往事";
        ArrayList<SearchRecommendAdaper.RecommendItem> rows = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            rows.add(new SearchRecommendAdaper.RecommendItem(SearchRecommendAdaper.TYPE_IMAGE, null, Collections.singletonList(picture)));
        }
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new SearchRecommendAdaper(RuntimeEnvironment.getApplication(), rows, null));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 4000);
        assertEquals(4, list.getChildCount());
    }

    @Test
    public void aQcross2ResultOnTheTransferFloatShowsItsEntries() {
        SearchResultRenderData.ModuleData entry = new SearchResultRenderData.ModuleData();
        entry.title = "星河往事 第3集";
        SearchResultRenderData row = new SearchResultRenderData();
        row.type = "qcross2";
        row.data = new SearchResultRenderData.ModuleData[]{entry};
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new SearchfloatResultAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Collections.singletonList(row))));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 2000);
        assertNotNull("the row shows its entry", findText(list, "星河往事 第3集"));
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

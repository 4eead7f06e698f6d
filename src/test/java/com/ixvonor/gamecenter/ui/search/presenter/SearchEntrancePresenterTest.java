package com.ixvonor.gamecenter.ui.search.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.ixvonor.gamecenter.global.entity.search.SearchRecommendEntity;
import com.ixvonor.gamecenter.ui.search.view.SearchEntranceView;
import com.rallerel.imgo.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The game centre's search entrance: the hot words and recommended videos from the (stand-in)
 * server, and the user's own search history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchEntrancePresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void hotWordsAndVideosAreShown() throws Throwable {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());

        final List<String> shown = new ArrayList<>();
        SearchEntrancePresenter presenter = new SearchEntrancePresenter(new TaskStarter(RuntimeEnvironment.getApplication()));
        presenter.attachView(new SearchEntranceView() {
            public void onRequestSearchRecommendSuccess(SearchRecommendEntity result) {
                shown.add(result.getHotWords() + " " + result.getVideos().get(0).getName());
            }
            public void onRequestSearchRecommendFailure(int httpCode, String msg) { shown.add("failed " + httpCode); }
        });

        presenter.fetchSearchRecommend();
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[[racer, quest] Stand-in Racer best laps]", shown.toString());
        assertEquals("/game/hall/search/entrance", server.calls().get(0).path);
    }

    @Test
    public void historyKeepsTheTenNewestWithoutRepeats() {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 12; i++) {
            SearchHistoryManager.putSearchHistory("game" + i);
        }
        SearchHistoryManager.putSearchHistory("game5");

        List<String> history = SearchHistoryManager.getSearchHistory();
        assertEquals("[game5, game12, game11, game10, game9, game8, game7, game6, game4, game3]", history.toString());

        SearchHistoryManager.clear();
        assertEquals(0, SearchHistoryManager.getSearchHistory().size());
    }
}

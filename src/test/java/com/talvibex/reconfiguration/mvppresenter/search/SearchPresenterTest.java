package com.talvibex.reconfiguration.mvppresenter.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.reconfiguration.db.GameHallDBManager;
import com.talvibex.reconfiguration.entity.search.SearchRecord;
import com.talvibex.reconfiguration.mvpview.search.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The game hall's search page: the latest four searches come from the local history, newest
 * first, and the recommended games from the (stand-in) server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void historyAndRecommendedGamesAreShown() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        final Application app = RuntimeEnvironment.getApplication();
        for (String word : new String[]{"racing", "puzzle", "cards", "chess", "quest"}) {
            GameHallDBManager.getInstance(app).getSearchRecordDao().insert(new SearchRecord(null, word));
        }

        final List<String> shown = new ArrayList<>();
        SearchPresenter presenter = new SearchPresenter(new TaskStarter(app));
        presenter.attachView(new SearchView() {
            public Context getViewContext() { return app; }
            public void onLocalSearchRecordsLoaded(List<SearchRecord> records) {
                for (SearchRecord record : records) shown.add(record.getSearchRecord());
            }
            public void onRequestRecommendSuccess(List<GHGameInfo> result) {
                for (GHGameInfo game : result) shown.add(game.getName() + " " + game.getGameSize());
            }
            public void onRequestRecommendFail(int code, String error) { shown.add("failed " + code); }
        });

        presenter.getLocalSearchRecords(app);
        presenter.getRecommendList();
        for (int i = 0; i < 500 && shown.size() < 6; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[quest, chess, cards, puzzle, Demo Quest 32, Stand-in Racer 64]", shown.toString());
        assertEquals("/f/v2/game/getGameByCode", server.calls().get(0).path);
        assertEquals("code=RMSS", server.calls().get(0).query);
    }
}

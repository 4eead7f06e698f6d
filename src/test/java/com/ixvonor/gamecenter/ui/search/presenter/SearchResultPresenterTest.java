package com.ixvonor.gamecenter.ui.search.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.ixvonor.gamecenter.global.entity.search.SearchResultEntity;
import com.ixvonor.gamecenter.global.entity.search.SearchTabEntity;
import com.ixvonor.gamecenter.ui.search.view.SearchResultView;
import com.rallerel.imgo.net.ImgoHttpParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The game centre's search result: the (stand-in) server's tabs, games and stars reach the view.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultPresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void resultReachesTheView() throws Throwable {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        final Application app = RuntimeEnvironment.getApplication();

        final List<String> shown = new ArrayList<>();
        SearchResultPresenter presenter = new SearchResultPresenter(new TaskStarter(app));
        presenter.attachView(new SearchResultView() {
            public void onSearchResult(SearchResultEntity result) {
                for (SearchTabEntity tab : result.getTabs()) shown.add(tab.getTy() + ":" + tab.getName());
                shown.add(result.getGame().getContent().get(0).getName());
                shown.add(result.getPerson().getContent().get(0).getName());
            }
            public void onSearchFailure(int httpCode, String msg) { shown.add("failed " + httpCode); }
        });

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("keyword", "demo");
        presenter.execSearch(params);
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[0:All, 1:Games, Demo Quest, Demo Star]", shown.toString());
        assertEquals("demo", server.calls().get(0).query.replaceAll(".*keyword=([^&]*).*", "$1"));
    }
}

package com.ixvonor.gamecenter.ui.star.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.ixvonor.gamecenter.global.entity.ImgoStarEntity;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.ui.star.view.StarSpreadView;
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
 * The game centre's star list: a page of stars comes from the (stand-in) server with the paging
 * that the list page asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class StarSpreadPresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void starsAreListed() throws Throwable {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());

        final List<String> shown = new ArrayList<>();
        StarSpreadPresenter presenter = new StarSpreadPresenter(new TaskStarter(RuntimeEnvironment.getApplication()));
        presenter.attachView(new StarSpreadView() {
            public void onRequestStarListSuccess(MangoGamesListEntity<ImgoStarEntity> response) {
                for (ImgoStarEntity star : response.getList()) shown.add(star.getName() + " " + star.getPower());
                shown.add("more " + response.isHasNext());
            }
            public void onRequestStarListFailure(int errorCode, String errorMsg) { shown.add("failed " + errorCode); }
        });

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("pageSize", 15);
        params.put("currPage", 1);
        presenter.fetchStarList(params);
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[Demo Star 98, Second Star 75, more false]", shown.toString());
        assertEquals("/game/hall/star/list", server.calls().get(0).path);
    }
}

package com.ixvonor.gamecenter.ui.rank.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.rank.RankEntity;
import com.ixvonor.gamecenter.ui.rank.view.RankView;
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
 * The game centre's rank page: its modules (banner, cards of ranked games) come from the
 * (stand-in) server.
 */
@RunWith(RobolectricTestRunner.class)
public class RankPresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void rankModulesAreListed() throws Throwable {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        final Application app = RuntimeEnvironment.getApplication();

        final List<String> shown = new ArrayList<>();
        RankPresenter presenter = new RankPresenter(new TaskStarter(app));
        presenter.attachView(new RankView() {
            public void onRequestRankHomeFailure(int reason, String message) { shown.add("failed " + reason); }
            public void onRequestRankHomePreviewCache(MangoGamesListEntity<RankEntity> entity) { }
            public void onRequestRankHomeSuccess(MangoGamesListEntity<RankEntity> entity) {
                for (RankEntity module : entity.getList()) {
                    shown.add(module.getStyle() + " " + module.getName() + " " + module.getSubList().size());
                }
            }
        });

        presenter.fetchRankHome(new ImgoHttpParams());
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[1 Top banner 1, 2 Hot games 2]", shown.toString());
        assertEquals("/game/hall/rank/home", server.calls().get(0).path);
    }
}

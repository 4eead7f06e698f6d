package com.ixvonor.gamecenter.ui.detail.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.ui.detail.view.GameDetailView;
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
 * The game centre's detail page: a game's details come from the (stand-in) server.
 */
@RunWith(RobolectricTestRunner.class)
public class GameInfoPresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void gameDetailsAreShown() throws Throwable {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        final Application app = RuntimeEnvironment.getApplication();

        final List<String> shown = new ArrayList<>();
        GameInfoPresenter presenter = new GameInfoPresenter(new TaskStarter(app));
        presenter.attachView(new GameDetailView() {
            public void onRequestGameInfoSuccess(ImgoGameEntity entity) {
                shown.add(entity.getName() + " " + entity.getPackageName() + " " + entity.getVersionCode() + " " + entity.getTagList());
            }
            public void onRequestGameInfoFailure(int code, String errorMsg) { shown.add("failed " + code); }
        });

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("appid", "g1");
        presenter.fetchGameInfo(params);
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[Demo Quest com.example.demoquest 3 [Adventure, Offline]]", shown.toString());
        assertEquals("/game/hall/game/detail", server.calls().get(0).path);
    }
}

package com.ixvonor.gamecenter.ui.star.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.ixvonor.gamecenter.global.entity.star.StarIntroEntity;
import com.ixvonor.gamecenter.ui.star.view.StarIntroView;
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
 * The game centre's star page: the star and the star's game videos come from the (stand-in) server.
 */
@RunWith(RobolectricTestRunner.class)
public class StarIntroPresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void starAndVideosAreShown() throws Throwable {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        final Application app = RuntimeEnvironment.getApplication();

        final List<String> shown = new ArrayList<>();
        StarIntroPresenter presenter = new StarIntroPresenter(new TaskStarter(app));
        presenter.attachView(new StarIntroView() {
            public void onRequestStarInfoSuccess(StarIntroEntity response) {
                shown.add(response.getStar().getName() + ": " + response.getStar().getIntro());
                shown.add(response.getVideoFeed().getList().get(0).getVid() + " " + response.getVideoFeed().isHasNext());
            }
            public void onRequestStarInfoFailure(int errorCode, String errorMsg) { shown.add("failed " + errorCode); }
        });

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("starid", "s1");
        presenter.fetchStarInfo(params);
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[Demo Star: Plays racing games, v1 true]", shown.toString());
        assertEquals("/game/hall/star/info", server.calls().get(0).path);
    }
}

package com.talvibex.reconfiguration.mvppresenter.details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;
import com.talvibex.reconfiguration.mvpview.details.WebDetailsView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The game hall's web detail page: the game's info for its download bar comes from the
 * (stand-in) server.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDetailsPresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void gameInfoIsShown() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        final Application app = RuntimeEnvironment.getApplication();

        final List<String> shown = new ArrayList<>();
        WebDetailsPresenter presenter = new WebDetailsPresenter(new TaskStarter(app));
        presenter.attachView(new WebDetailsView() {
            public Context getViewContext() { return app; }
            public void onGetGameWebInfoSuccess(GameDetailInfoBean data) {
                if (data != null) shown.add(data.getGameId() + " " + data.getGameName());
            }
            public void onGetGameWebInfoFail(int code, String error) { shown.add("failed " + code); }
        });

        presenter.getGameWebInfo("g1");
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[g1 Demo Quest]", shown.toString());
        assertEquals("id=g1&num=1", server.calls().get(0).query);
    }
}

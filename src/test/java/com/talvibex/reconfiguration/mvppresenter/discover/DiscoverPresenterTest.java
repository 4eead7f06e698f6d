package com.talvibex.reconfiguration.mvppresenter.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;
import com.talvibex.reconfiguration.mvpview.discover.DiscoverView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The game hall's discover page: its banner loop (position 4) comes from the (stand-in) server.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverPresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void bannersAreLooped() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        final Application app = RuntimeEnvironment.getApplication();

        final List<String> shown = new ArrayList<>();
        DiscoverPresenter presenter = new DiscoverPresenter(new TaskStarter(app));
        presenter.attachView(new DiscoverView() {
            public Context getViewContext() { return app; }
            public void onLoopBannerData(List<ChoicenessEntity.ListBean> data) {
                if (data == null) return;
                for (ChoicenessEntity.ListBean bean : data) shown.add(bean.getGameId() + " " + bean.getTitle());
            }
        });

        presenter.getLoopBanner();
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[g1 Demo Quest is out, g2 Race week]", shown.toString());
        assertEquals("position=4", server.calls().get(0).query);
    }
}

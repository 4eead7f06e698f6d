package com.talvibex.reconfiguration.mvppresenter.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.talvibex.reconfiguration.entity.discover.GameActiveInfoEntity;
import com.talvibex.reconfiguration.mvpview.discover.GameActiveView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The game hall's activities page: a page of activities comes from the (stand-in) server with
 * each one's title and dates.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivePresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void activitiesAreListed() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        final Application app = RuntimeEnvironment.getApplication();

        final List<String> shown = new ArrayList<>();
        GameActivePresenter presenter = new GameActivePresenter(new TaskStarter(app));
        presenter.attachView(new GameActiveView() {
            public Context getViewContext() { return app; }
            public void onListActivityPreviewCache(GameActiveInfoEntity entity) { }
            public void onListActivitySuccess(GameActiveInfoEntity entity) {
                for (GameActiveInfoEntity.ListBean item : entity.getList()) {
                    shown.add(item.getTitle() + " " + item.getStartDate().substring(0, 10));
                }
            }
            public void onListActivityFail(int code, String error) { shown.add("failed " + code); }
        });

        presenter.listWholeActivity(1, 10);
        for (int i = 0; i < 500 && shown.size() < 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[Demo Quest launch week 2026-12-01]", shown.toString());
        assertEquals("pageNo=1&pageSize=10&tag=1", server.calls().get(0).query);
    }
}

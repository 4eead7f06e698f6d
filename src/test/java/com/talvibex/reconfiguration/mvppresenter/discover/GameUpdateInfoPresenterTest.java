package com.talvibex.reconfiguration.mvppresenter.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.talvibex.reconfiguration.entity.discover.GameUpdateInfoEntity;
import com.talvibex.reconfiguration.mvpview.discover.GameUpdateInfoView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The game hall's update news: a page of game updates comes from the (stand-in) server with each
 * one's game and date.
 */
@RunWith(RobolectricTestRunner.class)
public class GameUpdateInfoPresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void updatesAreListed() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        final Application app = RuntimeEnvironment.getApplication();

        final List<String> shown = new ArrayList<>();
        GameUpdateInfoPresenter presenter = new GameUpdateInfoPresenter(new TaskStarter(app));
        presenter.attachView(new GameUpdateInfoView() {
            public Context getViewContext() { return app; }
            public void onListGameUpdateInfoSuccess(GameUpdateInfoEntity entity) {
                if (entity == null || entity.getList() == null) return;
                for (GameUpdateInfoEntity.ListBean item : entity.getList()) {
                    shown.add(item.getGame().getGameName() + " " + item.getTitle() + " " + item.getRenewDate());
                }
            }
            public void onListGameUpdateInfoFail(int code, String error) { shown.add("failed " + code); }
        });

        presenter.listAllGameUpdateInfo(1, 10);
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[Demo Quest Winter map 2026-12-05]", shown.toString());
        assertEquals("pageNo=1&pageSize=10", server.calls().get(0).query);
    }
}

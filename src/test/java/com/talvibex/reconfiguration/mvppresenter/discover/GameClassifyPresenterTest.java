package com.talvibex.reconfiguration.mvppresenter.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.talvibex.reconfiguration.entity.discover.GameClassifyEntity;
import com.talvibex.reconfiguration.mvpview.discover.GameClassifyView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The game hall's categories: each category and its games come from the (stand-in) server.
 */
@RunWith(RobolectricTestRunner.class)
public class GameClassifyPresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void categoriesAreListed() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        final Application app = RuntimeEnvironment.getApplication();

        final List<String> shown = new ArrayList<>();
        GameClassifyPresenter presenter = new GameClassifyPresenter(new TaskStarter(app));
        presenter.attachView(new GameClassifyView() {
            public Context getViewContext() { return app; }
            public void onListGameClassifyPreviewCache(GameClassifyEntity data) { }
            public void onListGameClassifySuccess(GameClassifyEntity data) {
                for (GameClassifyEntity.ListBean item : data.getList()) {
                    shown.add(item.getGameType() + ": " + item.getGames().get(0).getGameName());
                }
            }
            public void onListGameClassifyFail(int code, String error) { shown.add("failed " + code); }
        });

        presenter.listAllGameClassify(1);
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[Adventure: Demo Quest, Racing: Stand-in Racer]", shown.toString());
        assertEquals("pageNo=1&pageSize=10", server.calls().get(0).query);
    }
}

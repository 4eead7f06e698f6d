package com.talvibex.reconfiguration.mvppresenter.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.reconfiguration.entity.DownloadCenterGameEntity;
import com.talvibex.reconfiguration.mvpview.download.GHDownloadView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The game hall's download centre: the installed games' packages and versions go to the
 * (stand-in) server as JSON, and their game entries come back.
 */
@RunWith(RobolectricTestRunner.class)
public class GHDownloadPresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void installedGamesAreLookedUp() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        final Application app = RuntimeEnvironment.getApplication();

        final List<String> shown = new ArrayList<>();
        GHDownloadPresenter presenter = new GHDownloadPresenter(new TaskStarter(app));
        presenter.attachView(new GHDownloadView() {
            public Context getViewContext() { return app; }
            public void onListGameInfoSuccess(DownloadCenterGameEntity entity) {
                for (GHGameInfo game : entity.getGames()) shown.add(game.getId() + " " + game.getPackageName());
            }
            public void onListGameInfoFail(int code, String error) { shown.add("failed " + code); }
        });

        Map<String, Integer> installed = new LinkedHashMap<>();
        installed.put("com.example.demoquest", 3);
        presenter.listGameInfo(installed);
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[g1 com.example.demoquest]", shown.toString());
        assertEquals("{\"com.example.demoquest\":3}", server.calls().get(0).body);
    }
}

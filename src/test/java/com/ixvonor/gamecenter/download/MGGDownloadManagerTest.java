package com.ixvonor.gamecenter.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.lidroid.xutils.http.HttpHandler;
import com.rallerel.imgo.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * A game's package is downloaded from the (stand-in) server into the download folder, the
 * listeners hear it start and finish, and the task is found again by the game's id and URL.
 */
@RunWith(RobolectricTestRunner.class)
public class MGGDownloadManagerTest {

    @Test
    public void gamePackageIsDownloadedAndItsTaskFound() throws Exception {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        StandInServer server = StandInServer.start(0);
        try {
            ImgoGameEntity game = new ImgoGameEntity();
            game.setAppid("g5"); // a game that no other test downloads: the manager is one for the whole run
            game.setName("Demo");
            game.setPackageName("com.example.demo");
            game.setVersionCode(3);
            game.setSize(32);
            game.setAppUrl("http://" + server.address() + "/games.example/apk/demo.apk");

            final List<String> heard = new ArrayList<>();
            MGGDownloadManager manager = MGGDownloadManager.getService();
            manager.addDownloadListener(new ImgoGameDownloadListener() {
                public void onTaskStart(MangoGamesDownloadTask task) { heard.add("start"); }
                public void onTaskSuccess(MangoGamesDownloadTask task) { heard.add("success"); }
                public void onTaskCancelled(MangoGamesDownloadTask task) { heard.add("cancelled"); }
                public void onTaskFailure(MangoGamesDownloadTask task) { heard.add("failure"); }
                public void onTaskLoading(MangoGamesDownloadTask task) { }
            });

            MangoGamesDownloadTask task = manager.add(game);
            for (int i = 0; i < 500 && !heard.contains("success") && !heard.contains("failure"); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals("[start, success]", heard.toString());
            assertEquals(HttpHandler.State.SUCCESS, task.getState());
            File apk = new File(MGGDownloadTaskHelper.getDownloadDir(), MGGDownloadTaskHelper.getDownloadFileName(game));
            assertEquals(32, apk.length());
            assertSame(task, MGGDownloadTaskHelper.findTaskById(game));
            assertTrue(MGGDownloadTaskHelper.findTask(game));
            assertEquals("/apk/demo.apk", server.calls().get(0).path);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aDownloadRemovedWhileLoadingIsNotHeardAgain() throws Exception {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        StandInServer server = StandInServer.start(0);
        try {
            // the package comes slowly: half of it, then the rest once the test lets it go
            server.hold("/apk/demo.apk");
            ImgoGameEntity game = new ImgoGameEntity();
            game.setAppid("g6"); // a game that no other test downloads
            game.setName("Demo");
            game.setPackageName("com.example.demo");
            game.setVersionCode(3);
            game.setSize(32);
            game.setAppUrl("http://" + server.address() + "/games.example/apk/demo.apk");
            new File(MGGDownloadTaskHelper.getDownloadDir(), MGGDownloadTaskHelper.getDownloadFileName(game)).delete();

            final List<String> heard = new ArrayList<>();
            MGGDownloadManager manager = MGGDownloadManager.getService();
            manager.addDownloadListener(new ImgoGameDownloadListener() {
                public void onTaskStart(MangoGamesDownloadTask task) { if (task.getAppid().equals("g6")) heard.add("start"); }
                public void onTaskSuccess(MangoGamesDownloadTask task) { if (task.getAppid().equals("g6")) heard.add("success"); }
                public void onTaskCancelled(MangoGamesDownloadTask task) { if (task.getAppid().equals("g6")) heard.add("cancelled"); }
                public void onTaskFailure(MangoGamesDownloadTask task) { if (task.getAppid().equals("g6")) heard.add("failure"); }
                public void onTaskLoading(MangoGamesDownloadTask task) { }
            });

            MangoGamesDownloadTask task = manager.add(game);
            for (int i = 0; i < 500 && server.calls().isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();

            // the user deletes the task while its package is still loading
            manager.remove(task);
            server.release();
            for (int i = 0; i < 100; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals("[start]", heard.toString());
        } finally {
            server.release();
            server.stop();
        }
    }
}

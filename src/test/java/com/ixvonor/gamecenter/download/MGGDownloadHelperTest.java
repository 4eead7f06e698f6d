package com.ixvonor.gamecenter.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;

import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.ui.components.view.DownloadControllerView.DownloadStatus;
import com.ixvonor.gamecenter.ui.components.view.DownloadControllerViewM;
import com.lidroid.xutils.http.HttpHandler;
import com.rallerel.imgo.BaseApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game centre's download button: a click downloads the game (confirmed without wifi), a click
 * while it loads pauses it, the next click resumes it, and once done the installer opens on the
 * package and the button offers the install.
 */
@RunWith(RobolectricTestRunner.class)
public class MGGDownloadHelperTest {

    /**
     * The package manager and the FileProvider's folder roots keep the application that an earlier
     * test met first; each test has its own application and folders.
     */
    @Before
    public void forgetAnEarlierTestsApplication() throws Exception {
        java.lang.reflect.Field manager = MGGPackageManager.class.getDeclaredField("sManager");
        manager.setAccessible(true);
        manager.set(null, null);
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Nor does a later test meet this test's application (its installer would go there). */
    @After
    public void forgetThisTestsApplication() throws Exception {
        forgetAnEarlierTestsApplication();
    }

    private static void idle(DownloadControllerViewM view, DownloadStatus until) throws InterruptedException {
        for (int i = 0; i < 500 && view.getStatus() != until; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void confirmWithoutWifi() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.reset();
    }

    @Test
    public void buttonDownloadsPausesResumesAndOffersInstall() throws Exception {
        final CountDownLatch requested = new CountDownLatch(1);
        final CountDownLatch firstAnswer = new CountDownLatch(1);
        final int[] calls = {0};
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                if (calls[0]++ == 0) {
                    requested.countDown();
                    firstAnswer.await();
                }
            } catch (InterruptedException ignored) {
            }
            byte[] apk = new byte[48];
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            BaseApplication.setContext(app);
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

            ImgoGameEntity game = new ImgoGameEntity();
            game.setAppid("g7");
            game.setName("Held");
            game.setPackageName("com.example.held");
            game.setVersionCode(1);
            game.setSize(48);
            game.setAppUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/apk/held.apk");

            final DownloadControllerViewM view = new DownloadControllerViewM(activity);
            view.bindGame(game);
            MGGDownloadHelper.initializeDownloadController(view);
            assertEquals(DownloadStatus.IDLE, view.getStatus());
            TextView button = view.findViewById(R.id.download_controller_button);
            assertEquals("下 载", button.getText().toString());

            // what a game-centre screen does with the manager's events (withDownloadListen)
            MGGDownloadManager.getService().addDownloadListener(new ImgoGameDownloadListener() {
                public void onTaskStart(MangoGamesDownloadTask task) { MGGDownloadHelper.onDownloadStart(task, view); }
                public void onTaskSuccess(MangoGamesDownloadTask task) { MGGDownloadHelper.onDownloadSuccess(task, view); }
                public void onTaskCancelled(MangoGamesDownloadTask task) { MGGDownloadHelper.onDownloadCancelled(task, view); }
                public void onTaskFailure(MangoGamesDownloadTask task) { MGGDownloadHelper.onDownloadFailure(task, view); }
                public void onTaskLoading(MangoGamesDownloadTask task) { MGGDownloadHelper.onDownloadLoading(task, view); }
            });

            MGGDownloadHelper.onClick(activity, view);
            confirmWithoutWifi();
            requested.await(5, TimeUnit.SECONDS);
            idle(view, DownloadStatus.LOADING);
            assertEquals(DownloadStatus.LOADING, view.getStatus());

            MGGDownloadHelper.onClick(activity, view);
            assertEquals(DownloadStatus.PAUSED, view.getStatus());
            firstAnswer.countDown();
            for (int i = 0; i < 500 && MGGDownloadTaskHelper.findTaskById(game).getState() != HttpHandler.State.CANCELLED; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("继 续", button.getText().toString());
            assertEquals(HttpHandler.State.CANCELLED, MGGDownloadTaskHelper.findTaskById(game).getState());

            MGGDownloadHelper.onClick(activity, view);
            confirmWithoutWifi();
            idle(view, DownloadStatus.INSTALL);
            assertEquals("安 装", button.getText().toString());
            assertEquals(HttpHandler.State.SUCCESS, MGGDownloadTaskHelper.findTaskById(game).getState());
            Intent installer = shadowOf(app).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", installer.getType());
        } finally {
            server.stop(0);
        }
    }
}

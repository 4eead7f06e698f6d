package com.talvibex.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.download.GHDownloadManager;
import com.talvibex.download.GHDownloadRequestCallBack;
import com.talvibex.download.GHDownloadService;
import com.talvibex.param.GameHallContacts;
import com.talvibex.view.MGLoaderProgressBar;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A game's package is downloaded from its server with a progress bar: the button's state (as the
 * download helper and the game lists' buttons show it) goes from download to resume when the
 * download is paused, and to install once it is resumed and done.
 */
@RunWith(RobolectricTestRunner.class)
public class GHDownLoaderUtilsTest {

    private static void await(GHDownloadInfo info, int state) throws InterruptedException {
        for (int i = 0; i < 500 && info.getState().value() != state; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gameIsDownloadedPausedAndResumed() throws Exception {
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
            byte[] apk = new byte[64];
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            GHGameInfo game = new GHGameInfo();
            game.setId("7");
            game.setName("Demo");
            game.setPackageName("com.example.demo");
            game.setGameSize(64);
            game.setAppUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/apk/demo.apk");

            GHDownLoaderUtils utils = GHDownLoaderUtils.getInstance(app);
            assertEquals("下  载", utils.getBtnState(game));

            MGLoaderProgressBar bar = new MGLoaderProgressBar(app);
            utils.truedownload(app, game, bar);
            GHDownloadManager manager = GHDownloadService.getDownloadManager(app);
            GHDownloadInfo info = utils.getDownLoadInfo(game, manager);
            assertEquals("?id=7", info.getGameId());

            // paused while the server holds its answer
            requested.await(5, TimeUnit.SECONDS);
            manager.stopDownload(info);
            firstAnswer.countDown();
            await(info, 4);
            assertEquals("继  续", utils.getBtnState(game));
            Button button = new Button(app);
            GHDownloadBtnUtils.setBtnState(app, button, game);
            assertEquals("继  续", button.getText().toString());

            manager.resumeDownload(info, new GHDownloadRequestCallBack(app, null, info));
            info.getHandler().getRequestCallBack().setUserTag(new java.lang.ref.WeakReference<>(bar));
            await(info, 5);
            assertEquals("安  装", utils.getBtnState(game));
            assertEquals("安  装", bar.getText());
            GHDownloadBtnUtils.setBtnState(app, button, game);
            assertEquals("安  装", button.getText().toString());
            assertEquals(64, new File(GameHallContacts.APKPATH + GHMd5Utils.md5(game.getAppUrl()) + ".apk").length());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aDownloadOfUnknownLengthShowsZeroPercentWhileLoading() throws Exception {
        // the server sends the package without its length and holds back the rest
        final CountDownLatch rest = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[64]);
                out.flush();
                rest.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            GHGameInfo game = new GHGameInfo();
            game.setId("8");
            game.setPackageName("com.example.stream");
            game.setAppUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/apk/stream.apk");
            GHDownLoaderUtils utils = GHDownLoaderUtils.getInstance(app);
            utils.truedownload(app, game, new MGLoaderProgressBar(app));
            await(utils.getDownLoadInfo(game, GHDownloadService.getDownloadManager(app)), 2);
            assertEquals("0%", utils.getBtnState(game));
        } finally {
            rest.countDown();
            server.stop(0);
        }
    }
}

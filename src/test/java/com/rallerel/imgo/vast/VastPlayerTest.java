package com.rallerel.imgo.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.rallerel.imgo.vast.model.Linear;
import com.rallerel.imgo.vast.model.Tracking;
import com.rallerel.imgo.vast.model.VastModel;
import com.rallerel.imgo.vast.util.CacheUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old player's pre-roll: a VAST answer is read into its ad model (the linear ad, its media
 * file and duration) and handed to the player; an answer without ads ends as "no ads" (100005);
 * an ad request that the ad server refuses ends in an error (100007).
 */
@RunWith(RobolectricTestRunner.class)
public class VastPlayerTest {

    private static final String VAST = "<VAST version=\"2.0\"><Ad id=\"1\"><InLine>"
            + "<Impression>http://imp.example/show</Impression><Creatives><Creative><Linear>"
            + "<Duration>00:00:15</Duration><MediaFiles>"
            + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">http://media.example/ad.mp4</MediaFile>"
            + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";

    @Test
    public void vastAnswerBecomesThePlayersAd() throws Exception {
        Listener listener = new Listener();
        VastPlayer player = new VastPlayer(RuntimeEnvironment.getApplication(), listener);
        player.loadVideoWithData(VAST, "http://ad-server.example/vast");
        assertTrue(listener.done.await(5, TimeUnit.SECONDS));

        VastModel model = listener.model.get();
        assertNotNull(model);
        assertEquals(1, model.getLinearAds().size());
        Linear ad = model.getFirstAd();
        assertEquals("http://media.example/ad.mp4", ad.getMediaFiles().get(0).getValue());
        assertEquals(15, model.getTotalDuration());
        assertEquals("http://imp.example/show", ad.getImpressionUrls().get(0));
    }

    @Test
    public void aDurationWithFractionalSecondsKeepsItsSeconds() throws Exception {
        Listener listener = new Listener();
        VastPlayer player = new VastPlayer(RuntimeEnvironment.getApplication(), listener);
        player.loadVideoWithData(VAST.replace("00:00:15", "00:00:15.500"), "http://ad-server.example/vast");
        assertTrue(listener.done.await(5, TimeUnit.SECONDS));

        assertEquals(15, listener.model.get().getTotalDuration());
    }

    @Test
    public void aBootAdPictureThatDoesNotArriveWholeIsReportedAndNotKept() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            Thread answers = new Thread(() -> {
                while (true) {
                    try (Socket s = server.accept()) {
                        String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                        OutputStream out = s.getOutputStream();
                        if (line != null && line.contains("/moved")) {
                            out.write("HTTP/1.1 302 Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                        } else {
                            out.write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\nConnection: close\r\n\r\n".getBytes());
                            out.write(new byte[100]);
                        }
                        out.flush();
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            answers.start();
            String base = "http://127.0.0.1:" + server.getLocalPort();
            Context context = RuntimeEnvironment.getApplication();
            for (String url : new String[]{base + "/cut.png", base + "/moved.png"}) {
                final CountDownLatch failed = new CountDownLatch(1);
                BootAdImageLoader loader = new BootAdImageLoader(context, url);
                loader.setCallback(new BootAdCallback() {
                    @Override
                    public void onLoadSucceeded(Bitmap bitmap, String filePath) {
                    }

                    @Override
                    public void onLoadFailed() {
                        failed.countDown();
                    }
                });
                new Thread(loader).start();
                assertTrue(url + " is reported as failed", failed.await(10, TimeUnit.SECONDS));
                assertNull(url + " leaves no picture in the cache", CacheUtils.getCachedFile(context, url));
            }
        }
    }

    @Test
    public void answerWithoutAdsIsNoAds() throws Exception {
        Listener listener = new Listener();
        VastPlayer player = new VastPlayer(RuntimeEnvironment.getApplication(), listener);
        player.loadVideoWithData("<VAST version=\"2.0\"></VAST>", "http://ad-server.example/vast");
        assertTrue(listener.done.await(5, TimeUnit.SECONDS));

        assertNull(listener.model.get());
        assertEquals(100005, listener.error.get());
    }

    @Test
    public void refusedAdRequestEndsInAnError() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/json/app/boot", exchange -> {
            byte[] body = "{\"err_code\":404,\"err_msg\":\"no ad\",\"data\":{\"mode\":\"\",\"content\":\"\"}}"
                    .getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Listener listener = new Listener();
            VastPlayer player = new VastPlayer(RuntimeEnvironment.getApplication(), listener);
            new AdPostTask(player, "http://127.0.0.1:" + server.getAddress().getPort() + "/json/app/boot", "vid=1").run();

            assertEquals(0, listener.done.getCount());
            assertEquals(100007, listener.error.get());
        } finally {
            server.stop(0);
        }
    }

    private static class Listener implements AdListener2 {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<VastModel> model = new AtomicReference<>();
        final AtomicInteger error = new AtomicInteger();

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(int code, String message, Throwable cause, String url, String extra) {
            error.set(code);
            done.countDown();
        }

        @Override
        public void onAdLoaded(Tracking tracking) {
        }

        @Override
        public void onInfoLoaded(VastModel vastModel) {
            model.set(vastModel);
            done.countDown();
        }
    }
}

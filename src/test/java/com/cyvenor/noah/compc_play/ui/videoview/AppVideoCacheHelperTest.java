package com.cyvenor.noah.compc_play.ui.videoview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The feed prefetches the next video: its play URL is fetched from the dispatch host once, and
 * asking again for the same video is answered from the play URL cache without a new request.
 */
@RunWith(RobolectricTestRunner.class)
public class AppVideoCacheHelperTest {

    private StandInServer server;

    @After
    public void stop() {
        AppVideoCacheHelper.destroyInstance();
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void nextVideoPlayUrlIsFetchedOnce() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        String dispatch = "https://noah.api.example/video/playurl?vid=sv1901";

        AppVideoCacheHelper helper = AppVideoCacheHelper.getInstance(RuntimeEnvironment.getApplication());
        helper.cacheNextVideo("sv1901", "kp1", dispatch, "feed1");
        for (int i = 0; i < 3000 && server.requests().isEmpty(); i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        helper.cacheNextVideo("sv1901", "kp1", dispatch, "feed1");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, server.requests().size());
        assertEquals("/video/playurl", server.calls().get(0).path);
        assertEquals("vid=sv1901", server.calls().get(0).query);
    }

    @Test
    public void anAnswerWithoutAPlayUrlIsAskedForAgain() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());

        AppVideoCacheHelper.getInstance(RuntimeEnvironment.getApplication())
                .cacheNextVideo("sv1902", "kp1", "https://noah.api.example/video/playurl?vid=sv1902", "feed1");
        for (int i = 0; i < 300 && server.requests().size() < 4; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the first answer and three retries, each asked of the server
        assertEquals(4, server.requests().size());
    }
}

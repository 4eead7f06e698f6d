package com.cyvenor.ui.player;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.player.player.PlayerData;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * Opening an episode in the player page asks the source server for that episode's sources, the
 * first step of playing it.
 */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerSourceRequestTest {

    private static StandInServer server;
    private ActivityController<VodPlayerPageActivity> page;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("imgo.server");
        server.stop();
    }

    /** The user leaves the page: it no longer takes the app's events (a later page's comment bar). */
    @After
    public void leave() {
        LiveTab.awaitQuietNetwork();
        if (page != null) {
            page.pause().stop().destroy();
            page = null;
        }
    }

    @Test
    public void openingAnEpisodeAsksForItsSource() throws Exception {
        FirstStart.pass();
        // the route /mgtv/VodPlayerPageActivity with the video's ids (VodPlayerPageActivity.playVod)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodPlayerPageActivity.class)
                .putExtra("videoid", "v100").putExtra("plid", "p1").putExtra("clipid", "c1");
        page = Robolectric.buildActivity(VodPlayerPageActivity.class, intent).setup();

        StandInServer.Request asked = null;
        for (int i = 0; i < 50 && asked == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            for (StandInServer.Request r : server.requests()) {
                if ("mobile.api.example".equals(r.host) && "/v8/video/getSource".equals(r.path)) {
                    asked = r;
                }
            }
        }
        assertTrue("the source server is asked: " + server.requests(), asked != null);
        String params = asked.query + "&" + asked.body;
        assertTrue(params, params.contains("videoId=v100"));
        assertTrue(params, params.contains("plId=p1"));
    }

    /**
     * The user leaves the page (back) while the source is still loading: its request is cancelled
     * with the page, so the answer that comes after reaches nothing (the closed player takes no source).
     */
    @Test
    public void closingThePageCancelsItsSourceRequest() throws Exception {
        server.hold("/v8/video/getSource");
        int before = server.requests().size();
        FirstStart.pass();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodPlayerPageActivity.class)
                .putExtra("videoid", "v100").putExtra("plid", "p1").putExtra("clipid", "c1");
        page = Robolectric.buildActivity(VodPlayerPageActivity.class, intent).setup();
        VodPlayerPlayTest.waitFor(() -> server.requests().stream().skip(before).anyMatch(r -> "/v8/video/getSource".equals(r.path)));

        PlayerData player = page.get().playerFragment.mPlayerLayer.mPlayerData;
        page.get().onBackPressed();
        page.pause().stop().destroy();
        page = null;
        server.release();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(player.mGetSourceData);
    }
}

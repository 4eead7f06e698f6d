package com.cyvenor.ui.audioroom.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.time.Duration;

import com.rallerel.imgo.activity.FirstStart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * An audio live room, opened as AudioLiveEntry opens it (the activity id): the room loads the
 * live's info and, with the camera the info names, its hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioLiveRoomActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    private static boolean asked(String path, String param) {
        return server.requests().stream().anyMatch(r -> r.path.equals(path) && String.valueOf(r).contains(param));
    }

    @Test
    public void theRoomLoadsItsLiveAndThenItsHosts() throws Exception {
        FirstStart.pass();
        // the room's pictures are Fresco views, which the app's main-process start sets up (ImageLoader.init)
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        Intent open = new Intent().putExtra("bundle_activity_id", "act-101");
        Robolectric.buildActivity(AudioLiveRoomActivity.class, open).setup();

        long end = System.currentTimeMillis() + 10_000;
        while (!asked("/v1/star/list", "cam-101") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("asked: " + server.requests(), asked("/v1/live/info", "act-101"));
        assertTrue("the hosts of the camera that the live info names, asked: " + server.requests(), asked("/v1/star/list", "cam-101"));
    }
}

package com.cyvenor.live.livedetail.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.rallerel.imgo.activity.FirstStart;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * A star's feed post, opened as the live module's dynamic-detail route opens it (the post's id):
 * the post comes from the feed server and its comments are asked for the same post.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetails2ActivityTest {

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
    public void aPostOpensWithItsComments() throws Exception {
        FirstStart.pass();
        Intent route = new Intent().putExtra(DynamicDetails2Activity.KEY_DYNAMIC_ID, "dyn-1");
        Robolectric.buildActivity(DynamicDetails2Activity.class, route).setup();

        long end = System.currentTimeMillis() + 10_000;
        while (!asked("/dynamic/getComments", "dyn-1") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("asked: " + server.requests(), asked("/dynamic/getDynamicDetail", "dyn-1"));
        assertTrue("the loaded post's comments, asked: " + server.requests(), asked("/dynamic/getComments", "dyn-1"));
    }
}

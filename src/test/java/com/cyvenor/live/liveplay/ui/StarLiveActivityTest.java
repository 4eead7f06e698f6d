package com.cyvenor.live.liveplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.cyvenor.live.R;

import java.time.Duration;

import com.rallerel.imgo.activity.FirstStart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * A star's live show, opened the way the live module's play route opens it (the star's uid, play
 * type 0): the page asks the live server for the star's show and puts the star's name on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StarLiveActivityTest {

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

    @Test
    public void theStarsShowOpensWithTheStarsName() throws Exception {
        FirstStart.pass();
        Intent route = new Intent()
                .putExtra("JUMP_INTENT_UID", "star-7")
                .putExtra("PLAY_TYPE", 0)
                .putExtra("PLAY_BUNDLE", new Bundle());
        StarLiveActivity show = Robolectric.buildActivity(StarLiveActivity.class, route).setup().get();

        TextView name = show.findViewById(R.id.tv_star_live_title_name);
        long end = System.currentTimeMillis() + 10_000;
        while (!"Star Seven".contentEquals(name.getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/live-show/getLiveInfoByuid")
                && r.toString().contains("auid=star-7")));
        assertEquals("Star Seven", name.getText().toString());
    }
}

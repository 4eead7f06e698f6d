package com.rallerel.imgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The old live concert page as a tapped push opens it (type 3 with the live's id, through
 * NotificationActivity): it asks for the live's sources, plays the address that the chosen
 * source's CDN answer gives and reports the playback to the video tracker's collector.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveConcertActivityTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @Test
    public void aConcertPushPlaysTheLiveAndTracksIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirstStart.pass();
        Intent tap = new Intent(app, NotificationTempActivity.class)
                .putExtra("notification_type", 1).putExtra("type", 3).putExtra("id", 3001);
        Robolectric.buildActivity(NotificationTempActivity.class, tap).create();
        Robolectric.buildActivity(NotificationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveConcertActivity.class.getName(), intent.getComponent().getClassName());
        LiveConcertActivity concert = Robolectric.buildActivity(LiveConcertActivity.class, intent).setup().get();

        StandInServer.Request report = null;
        for (int i = 0; i < 300 && report == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            report = server.requests().stream().filter(r -> r.host.equals("collector.vd-tracker.example")).findFirst().orElse(null);
        }
        assertNotNull("the playback is reported to the tracker's collector: " + server.requests(), report);
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/v1/mobile/getSourceById") && r.query.contains("liveId=3001")));
        Map<String, String> fields = new HashMap<>();
        for (String part : report.query.split("&")) {
            String[] kv = part.split("=", 2);
            fields.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        assertEquals("Summer Concert", fields.get("n"));
        assertTrue(fields.get("u"), fields.get("u").startsWith("http://cdn.tvportal.example/live/3001/index.m3u8"));
        assertEquals("SD", ((TextView) concert.findViewById(R.id.video_title)).getText().toString());
    }
}

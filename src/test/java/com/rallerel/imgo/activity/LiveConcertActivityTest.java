package com.rallerel.imgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyvenor.ui.live.hall.LiveTab;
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
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * The old live concert page as a tapped push opens it (type 3 with the live's id, through
 * NotificationActivity): it asks for the live's sources, plays the address that the chosen
 * source's CDN answer gives and reports the playback to the video tracker's collector; the live's
 * description (its info answer) opens its full text.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveConcertActivityTest {

    private StandInServer server;
    private ActivityController<LiveConcertActivity> page;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    /** Starts the app and taps a push of the kind "this live concert" (type 3 with the live's id). */
    private LiveConcertActivity openFromAPush() {
        return openFromAPush(3001);
    }

    private LiveConcertActivity openFromAPush(int liveId) {
        Application app = RuntimeEnvironment.getApplication();
        FirstStart.pass();
        Intent tap = new Intent(app, NotificationTempActivity.class)
                .putExtra("notification_type", 1).putExtra("type", 3).putExtra("id", liveId);
        LiveTab.opened(Robolectric.buildActivity(NotificationTempActivity.class, tap)).create();
        LiveTab.opened(Robolectric.buildActivity(NotificationActivity.class, shadowOf(app).getNextStartedActivity())).setup();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveConcertActivity.class.getName(), intent.getComponent().getClassName());
        page = LiveTab.opened(Robolectric.buildActivity(LiveConcertActivity.class, intent)).setup();
        return page.get();
    }

    @Test
    public void aConcertPushPlaysTheLiveAndTracksIt() throws Exception {
        LiveConcertActivity concert = openFromAPush();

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

    @Test
    public void theLivesDescriptionOpensItsFullText() throws Exception {
        LiveConcertActivity concert = openFromAPush();
        for (int i = 0; i < 300 && concert.detail == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        concert.commentSendView.performClick();

        Intent open = shadowOf(concert).getNextStartedActivity();
        assertEquals(VideoDetailTextActivity.class.getName(), open.getComponent().getClassName());
        VideoDetailTextActivity text = LiveTab.opened(Robolectric.buildActivity(VideoDetailTextActivity.class, open)).setup().get();
        assertEquals("Summer Concert", ((TextView) text.findViewById(R.id.video_detail_name)).getText().toString());
        assertEquals("Live from the arena", ((TextView) text.findViewById(R.id.video_detail_text)).getText().toString());
    }

    @Test
    public void aMalformedPlayAddressShowsTheErrorView() throws Exception {
        FirstStart.pass();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LiveConcertActivity.class).putExtra("videoId", 3002);
        page = LiveTab.opened(Robolectric.buildActivity(LiveConcertActivity.class, open)).setup();
        LiveConcertActivity concert = page.get();
        for (int i = 0; i < 300 && concert.player.indexOfChild(concert.errorView) == -1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/live/3002")));
        assertTrue("the error view with its retry button is over the player",
                concert.player.indexOfChild(concert.errorView) != -1);
    }

    @Test
    public void withoutThePreferredDefinitionTheLowestSourcePlays() throws Exception {
        LiveConcertActivity concert = openFromAPush(3003);
        TextView title = concert.findViewById(R.id.video_title);
        for (int i = 0; i < 300 && title.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("High", title.getText().toString());
    }
}

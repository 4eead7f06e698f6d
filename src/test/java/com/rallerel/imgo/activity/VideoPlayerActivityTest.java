package com.rallerel.imgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.net.entity.PlayerVideoDetail;
import com.rallerel.imgo.util.PreferencesUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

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
 * The old player page as a tapped push opens it (through NotificationActivity): it asks for the
 * video's sources, plays the address that the chosen source's CDN answer gives and reports the
 * playback to the video tracker's collector (its config and collector are the stand-in server's);
 * another quality from its panel plays that source and becomes the default; a detail answer
 * without the video's data leaves the page as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    private static StandInServer server;
    private static ActivityController<VideoPlayerActivity> page;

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

    /** Closes the player page: its tracker's session ends (else its timer reports to later tests). */
    @After
    public void closePage() {
        LiveTab.close();
    }

    /** Starts the app and taps a push of the kind "play this video" (type 1 with the video's id). */
    private static VideoPlayerActivity openFromAPush() {
        Application app = RuntimeEnvironment.getApplication();
        FirstStart.pass();
        Intent tap = new Intent(app, NotificationTempActivity.class)
                .putExtra("notification_type", 1).putExtra("type", 1).putExtra("id", 1001);
        LiveTab.opened(Robolectric.buildActivity(NotificationTempActivity.class, tap)).create();
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), notice.getComponent().getClassName());
        LiveTab.opened(Robolectric.buildActivity(NotificationActivity.class, notice)).setup();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        page = LiveTab.opened(Robolectric.buildActivity(VideoPlayerActivity.class, intent)).setup();
        return page.get();
    }

    /** The first request that the stand-in server got for the host and path, waiting up to 15 s. */
    private static StandInServer.Request awaitRequest(String host, String path) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (StandInServer.Request r : server.requests()) {
                if (host.equals(r.host) && (path == null || path.equals(r.path))) {
                    return r;
                }
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    @Test
    public void aVideoPlaysAndItsPlaybackIsTracked() throws Exception {
        openFromAPush();
        StandInServer.Request report = awaitRequest("collector.vd-tracker.example", null);
        assertNotNull("the playback is reported to the tracker's collector", report);
        Map<String, String> fields = new HashMap<>();
        for (String part : report.query.split("&")) {
            String[] kv = part.split("=", 2);
            fields.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        assertEquals("1001", fields.get("vd"));
        assertEquals("Episode 1", fields.get("n"));
        // the address that the chosen source's CDN answer gives
        assertTrue(fields.get("u"), fields.get("u").startsWith("http://cdn.tvportal.example/vod/1001/index.m3u8"));
    }

    @Test
    public void anotherQualityPlaysItsSourceAndBecomesTheDefault() throws Exception {
        VideoPlayerActivity player = openFromAPush();
        for (int i = 0; i < 300 && player.definitionContainer.getChildCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView hd = (TextView) player.definitionContainer.getChildAt(1);
        assertEquals("HD", hd.getText().toString());

        hd.performClick();
        assertNotNull("the HD source's address is asked for", awaitRequest("cdn.tvportal.example", "/vod/1001-hd"));
        assertTrue(hd.isSelected());
        assertFalse(player.definitionContainer.getChildAt(0).isSelected());
        assertEquals(2, PreferencesUtil.getInt("video_definition", 1));
    }

    @Test
    public void anEpisodePickedFromTheFullListPlays() throws Exception {
        VideoPlayerActivity player = openFromAPush();
        View more = null;
        for (int i = 0; i < 300 && (more == null || more.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            more = player.findViewById(R.id.tv_more);
        }
        more.performClick();
        Intent open = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(PlayerVideoListActivity.class.getName(), open.getComponent().getClassName());

        PlayerVideoListActivity list = LiveTab.opened(Robolectric.buildActivity(PlayerVideoListActivity.class, open)).setup().get();
        ListView rows = list.findViewById(R.id.preBuffer_other_video_list);
        assertEquals(7, rows.getAdapter().getCount());
        rows.performItemClick(null, 2, 2);
        shadowOf(player).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        for (int i = 0; i < 600; i++) {
            for (StandInServer.Request r : server.requests()) {
                if ("/v3/video/getSource".equals(r.path) && r.query != null && r.query.contains("videoId=1003")) {
                    return;
                }
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("Episode 3's sources were never asked for");
    }

    @Test
    public void aDetailAnswerWithoutItsDataLeavesThePageAsItWas() throws Exception {
        VideoPlayerActivity player = openFromAPush();
        for (int i = 0; i < 300 && player.videoDetail == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the video's detail arrives", player.videoDetail);
        String playing = player.nowPlayingText.getText().toString();

        // the detail service answers without the video's data
        new VideoDetailCallback(player, 0).onSuccess(new PlayerVideoDetail());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(playing, player.nowPlayingText.getText().toString());
        assertFalse(player.isFinishing());
    }

    @Test
    public void theVideosListsShowAgainEachTimeItsDetailComes() throws Exception {
        VideoPlayerActivity player = openFromAPush();
        ViewGroup lists = player.findViewById(R.id.template_container);
        for (int i = 0; i < 300 && lists.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int shown = lists.getChildCount();
        assertTrue("the video's lists show", shown > 0);

        // each detail swaps the lists for ones from the pool: the second reuses the first lists
        for (int round = 0; round < 2; round++) {
            View first = lists.getChildAt(0);
            new VideoDetailCallback(player, 2).onSuccess(player.videoDetail);
            for (int i = 0; i < 300 && lists.getChildAt(0) == first; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(shown, lists.getChildCount());
        }
    }
}

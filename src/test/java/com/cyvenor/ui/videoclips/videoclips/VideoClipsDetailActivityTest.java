package com.cyvenor.ui.videoclips.videoclips;

import static com.cyvenor.ui.live.hall.LiveTab.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;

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
 * The short video's detail page, opened by a video's id: it asks for that video's detail, and a
 * new intent for another video asks for the other's; a paused video turned to full screen and back
 * shows its player again.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoClipsDetailActivityTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aNewIntentForAnotherVideoLoadsThatVideo() {
        FirstStart.pass();
        ActivityController<VideoClipsDetailActivity> page = opened(Robolectric.buildActivity(VideoClipsDetailActivity.class,
                video("sv1001"))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LiveTab.awaitQuietNetwork();
        assertTrue(server.requests().toString(), asked("sv1001"));

        page.newIntent(video("sv1002"));
        shadowOf(Looper.getMainLooper()).idle();
        LiveTab.awaitQuietNetwork();
        assertTrue(server.requests().toString(), asked("sv1002"));
    }

    @Test
    public void aPausedVideoTurnedToFullScreenAndBackShowsItsPlayer() {
        FirstStart.pass();
        VideoClipsDetailActivity page = opened(Robolectric.buildActivity(VideoClipsDetailActivity.class,
                video("sv1001"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LiveTab.awaitQuietNetwork();

        Configuration turned = new Configuration(page.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        page.onConfigurationChanged(turned);
        turned.orientation = Configuration.ORIENTATION_PORTRAIT;
        page.onConfigurationChanged(turned);
        assertEquals(1, page.mPlayerContainer.getChildCount());
    }

    private static Intent video(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoClipsDetailActivity.class).putExtra("videoId", id);
    }

    private boolean asked(String id) {
        return server.requests().stream().anyMatch(r -> r.path.equals("/video/list/vid") && r.query.contains("vid=" + id));
    }
}

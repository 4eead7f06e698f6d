package com.cyvenor.ui.videoclips.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
 * The short-video challenge page: the challenge's head (title, owner) and its video grid, from the
 * stand-in's noah.api.example/activity data.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoClipsChallengeActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void stopServer() {
        server.release();
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aHeadThatArrivesWhileInTheBackgroundShowsOnReturn() {
        server.hold("/activity/info");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoClipsChallengeActivity.class)
                .putExtra(VideoClipsChallengeActivity.EXTRA_AID, 801);
        ActivityController<VideoClipsChallengeActivity> page =
                LiveTab.opened(Robolectric.buildActivity(VideoClipsChallengeActivity.class, intent)).setup();

        // the user switches apps before the head arrives, and comes back after
        page.pause().stop();
        server.release();
        LiveTab.awaitQuietNetwork();
        page.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("#Summer travel challenge", page.get().tv_title.getText().toString());
        assertEquals("@RiverWalker", page.get().tv_user.getText().toString());
    }
}

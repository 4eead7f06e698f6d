package com.cyvenor.noah.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.cyvenor.noah.res.R;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.ui.browser.ImgoOpenActivity;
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
 * The player page of a short-video link whose video the server no longer has: the list shows
 * its empty tip, and no comment panel opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VideosActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aLinkWhoseVideoIsGoneShowsTheEmptyTipAndNoComments() throws Exception {
        FirstStart.pass();
        Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://noahvideo?vid=sv404"))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideosActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<VideosActivity> page = Robolectric.buildActivity(VideosActivity.class, opened).setup();
        VideosActivity player = page.get();
        // the tip is on screen, empty, from the start: wait for its text (the answer comes on the
        // app's own threads, late when the machine is busy)
        TextView tip = null;
        for (long end = System.currentTimeMillis() + 10_000; (tip == null || tip.getText().length() == 0)
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            tip = player.findViewById(R.id.empty_tip);
        }
        // noah.api.example/video/list/vid@vid=sv404.json: no videos
        assertEquals(player.getString(R.string.noah_tip_empty_video_list), tip.getText().toString());
        assertTrue(tip.isShown());
        assertNull(player.findViewById(ResourceIds.id.popu_comment_view));
        page.pause().stop().destroy();
    }
}

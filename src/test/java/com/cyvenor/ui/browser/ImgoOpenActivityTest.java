package com.cyvenor.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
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

import standin.server.StandInServer;

/**
 * A deep link from outside (the manifest's imgotv scheme) opens the screen that it names.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgoOpenActivityTest {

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
    public void aPlayerLinkOpensTheVideo() {
        FirstStart.pass();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://player?videoId=v100&plId=p1&clipId=c1"));
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class, link)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the link opened a screen", next);
        assertEquals("com.cyvenor.ui.player.VodPlayerPageActivity", next.getComponent().getClassName());
        assertEquals("v100", next.getStringExtra("videoid"));
        assertEquals("p1", next.getStringExtra("plid"));
    }

    @Test
    public void aPublishLinkWithoutContentOpensThePublishScreen() {
        FirstStart.pass();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://fantuanPublish?fantuanId=f1&fantuanName=Stand"));
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class, link)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the link opened a screen", next);
        assertEquals("com.cyvenor.ui.fantuan.create.FantuanPublishActivity", next.getComponent().getClassName());
        assertEquals("f1", next.getStringExtra("extra_fantuan_id"));
    }
}

package com.cyvenor.ui.interactvod;

import static com.cyvenor.ui.player.VodPlayerPlayTest.surfaceAppears;
import static com.cyvenor.ui.player.VodPlayerPlayTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.server.StandInServer;

/**
 * A branching video from the app's link: the page asks for the video's rights, loads the story and
 * plays its first branch from the source that it asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractVodActivityTest {

    private StandInServer server;
    private ActivityController<InteractVodActivity> page;

    @After
    public void leave() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        System.clearProperty("imgo.server");
        server.stop();
    }

    private boolean asked(String path, String part) {
        return server.requests().stream().anyMatch(r -> path.equals(r.path) && r.toString().contains(part));
    }

    @Test
    public void aLinkedBranchingVideoPlaysItsFirstBranch() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://iPlayer?videoId=v500&clipId=c500&ivphash=h1"))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        page = Robolectric.buildActivity(InteractVodActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        InteractPlayerFragment player = page.get().interactPlayerFragment;
        waitFor(() -> asked("/vod/video/source", "videoId=9001"));
        surfaceAppears(page.get().getWindow().getDecorView());
        waitFor(() -> player.videoPlayer.isPlaying());

        assertTrue(server.requests().toString(), asked("/vod/video/auth", "videoId=v500"));
        assertTrue(server.requests().toString(), asked("/api/ivp/v2/getInfo", "hash=h1"));
        assertTrue(server.requests().toString(), asked("/vod/video/source", "sourceTicket=ST-500"));
        assertEquals("http://pcvideo.example/play/vod_sd.m3u8", player.videoPlayer.getVideoPath());
        assertTrue(player.videoPlayer.isPlaying());
    }
}

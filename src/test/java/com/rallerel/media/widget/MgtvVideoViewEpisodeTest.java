package com.rallerel.media.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.rallerel.imgo.activity.FirstStart;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * The media view as the program opens it: an episode opened from the app's player link plays in
 * the player page's MgtvVideoView, through MgtvMediaPlayer, from its start to its completion, on
 * which the page goes on to the next episode.
 */
@RunWith(RobolectricTestRunner.class)
public class MgtvVideoViewEpisodeTest {

    private StandInServer server;
    private ActivityController<VodPlayerPageActivity> page;

    @After
    public void leave() {
        LiveTab.close();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @Test
    public void aLinkedEpisodePlaysToItsEnd() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://player?videoId=v100&plId=p1&clipId=c1")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        page = LiveTab.opened(Robolectric.buildActivity(VodPlayerPageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup();
        waitFor(() -> video().getVideoPath() != null);
        surfaceAppears(page.get().getWindow().getDecorView());
        waitFor(() -> video().isPlaying());
        MgtvVideoView video = video();
        assertTrue("the episode plays: " + video.getVideoPath(), video.isPlaying());
        assertEquals(30000, video.getDuration());

        // (it may go on from where an earlier play of the episode stopped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(video.getDuration() - video.getCurrentPosition() - 2000));
        assertTrue(video.isPlaying());
        int asked = server.requests().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // at its end the page goes on to the next episode: it asks for its source and plays it
        waitFor(() -> sourceAskedSince(asked) != null && video().isPlaying());
        String next = sourceAskedSince(asked);
        assertNotNull("the next episode's source is asked for after the end", next);
        assertFalse(next, next.contains("videoId=v100"));
        assertTrue(video().isPlaying());
    }

    /** The last source request (query and body) since the server had that many requests. */
    private String sourceAskedSince(int asked) {
        String source = null;
        List<StandInServer.Request> requests = server.requests();
        for (StandInServer.Request r : requests.subList(asked, requests.size())) {
            if (r.path.equals("/v8/video/getSource")) {
                source = r.query + "&" + r.body;
            }
        }
        return source;
    }

    /** Idles the main looper in small steps until the condition holds, for up to 30 s of wall clock. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private MgtvVideoView video() {
        return (MgtvVideoView) page.get().playerFragment.mPlayerLayer.mImgoPlayer.mVideoView;
    }

    /** The device hands the picture's surface to the render view once it is laid out. */
    private static void surfaceAppears(View view) {
        if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null) {
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        } else if (view instanceof SurfaceView) {
            // Robolectric's surface holder has no surface of its own: it gets one that is valid
            ShadowSurfaceView shadow = shadowOf((SurfaceView) view);
            ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
                final Surface surface = new Surface(new SurfaceTexture(0));

                @Override
                public Surface getSurface() {
                    return surface;
                }
            };
            for (SurfaceHolder.Callback callback : shadow.getFakeSurfaceHolder().getCallbacks()) {
                holder.addCallback(callback);
            }
            ReflectionHelpers.setField(shadow, "fakeSurfaceHolder", holder);
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, 0, 1280, 720);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaceAppears(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

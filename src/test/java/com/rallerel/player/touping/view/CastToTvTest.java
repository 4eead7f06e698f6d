package com.rallerel.player.touping.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.TextureView;
import android.widget.TextView;

import com.cyvenor.ui.player.VodPlayerPlayTest;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;
import com.rallerel.player.control.ControlLayer;
import com.rallerel.player.touping.DLNAManager;
import com.rallerel.player.touping.cling.ClingUpnpService;
import com.rallerel.player.touping.cling.manager.ClingDeviceManager;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;
import standin.upnp.MediaRendererStandIn;

/**
 * Casting the playing episode to a TV: the player's cast button lists the TVs that answer on the
 * network, and the one picked gets the episode's cast link and plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class CastToTvTest {

    private StandInServer server;
    private MediaRendererStandIn tv;
    private ActivityController<VodPlayerPageActivity> page;
    private ServiceController<ClingUpnpService> service;

    @Before
    public void aTvAndTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("upnp.ssdp.address", "127.0.0.1");
        System.setProperty("upnp.ssdp.port", String.valueOf(port));
        tv = new MediaRendererStandIn("127.0.0.1", port, "Living room TV");
        tv.start();
        // the device creates the control point's service when the player binds it
        service = Robolectric.buildService(ClingUpnpService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ClingUpnpService.class), service.get().onBind(null));
    }

    @After
    public void leave() {
        LiveTab.close();
        // the cast state and the control point's binding are the process's (the page releases
        // them only when the user backs out): the next page starts with no cast and binds anew
        DLNAManager.getInstance().destroy();
        // nor does the gone page's cast layer hear a later pick from the TV list (it would cast)
        ClingDeviceManager.getInstance().setDeviceSelectedListener(null);
        service.destroy();
        tv.stop();
        server.stop();
        System.clearProperty("imgo.server");
        System.clearProperty("upnp.ssdp.address");
        System.clearProperty("upnp.ssdp.port");
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The device hands the picture's surface to the player's render view once it is laid out. */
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

    /** Opens the episode from the app's link and lets it play, on Wi-Fi. */
    private VodPlayerPageActivity playEpisode() throws Exception {
        FirstStart.pass();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://player?videoId=v100&plId=p1&clipId=c1")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        page = LiveTab.opened(Robolectric.buildActivity(VodPlayerPageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup();
        VodPlayerPageActivity activity = page.get();
        // the episode plays, and its source offers casting
        VodPlayerPlayTest.waitFor(() -> activity.findViewById(R.id.ivDLNA).getVisibility() == View.VISIBLE);
        surfaceAppears(activity.getWindow().getDecorView());
        VodPlayerPlayTest.waitFor(() -> activity.playerFragment.mPlayerLayer.mImgoPlayer.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivDLNA).getVisibility());
        return activity;
    }

    /** The cast button lists the TVs that answer on the network; the user picks the stand-in's. */
    private void castToTheTv(VodPlayerPageActivity activity) throws Exception {
        activity.findViewById(R.id.ivDLNA).performClick();
        View root = activity.getWindow().getDecorView();
        VodPlayerPlayTest.waitFor(() -> withText(root, "Living room TV") != null);
        assertTrue("the TV is listed", withText(root, "Living room TV") != null);
        ((View) withText(root, "Living room TV").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        surfaceAppears(root);
        VodPlayerPlayTest.waitFor(() -> "PLAYING".equals(tv.getTransportState()));
        // the controls learn of the TV's play from the TV's state, which comes back after it
        ControlLayer controls = ReflectionHelpers.getField(activity.playerFragment, "mControlLayer");
        VodPlayerPlayTest.waitFor(controls::isPlaying);
    }

    @Test
    public void aTvPickedFromTheCastListPlaysTheEpisode() throws Exception {
        VodPlayerPageActivity activity = playEpisode();
        // the player starts the episode anew and, at its first picture, the TV gets the
        // episode's cast link and plays it
        castToTheTv(activity);
        assertEquals("http://pcvideo.example/play/vod_sd.m3u8", tv.getUri());
        assertEquals("PLAYING", tv.getTransportState());

        // the controller's play/pause button pauses the TV and plays it on
        View playPause = activity.findViewById(R.id.ivPlayPausePortrait);
        playPause.performClick();
        VodPlayerPlayTest.waitFor(() -> "PAUSED_PLAYBACK".equals(tv.getTransportState()));
        assertEquals("PAUSED_PLAYBACK", tv.getTransportState());
        playPause.performClick();
        VodPlayerPlayTest.waitFor(() -> "PLAYING".equals(tv.getTransportState()));
        assertEquals("PLAYING", tv.getTransportState());

        // the cast panel's exit stops the TV
        activity.findViewById(R.id.btn_dlna_exit_dlna).performClick();
        VodPlayerPlayTest.waitFor(() -> "STOPPED".equals(tv.getTransportState()));
        assertEquals("STOPPED", tv.getTransportState());
    }

    @Test
    public void theNextEpisodeGoesToTheTvThatPlays() throws Exception {
        VodPlayerPageActivity activity = playEpisode();
        castToTheTv(activity);
        assertEquals("http://pcvideo.example/play/vod_sd.m3u8", tv.getUri());

        // the user taps next once the details list the episodes: the TV plays episode 2's cast link
        VodPlayerPlayTest.waitFor(() -> server.requests().stream().anyMatch(r -> "/v8/list/episodes".equals(r.path)));
        activity.findViewById(R.id.rlPlayNext).performClick();
        VodPlayerPlayTest.waitFor(() -> server.requests().stream().anyMatch(r -> "/v8/video/getSource".equals(r.path) && r.query.contains("videoId=v101&")));
        surfaceAppears(activity.getWindow().getDecorView());
        VodPlayerPlayTest.waitFor(() -> "http://pcvideo.example/play/ep2_sd.m3u8".equals(tv.getUri()) && "PLAYING".equals(tv.getTransportState()));
        assertEquals("http://pcvideo.example/play/ep2_sd.m3u8", tv.getUri());
        assertEquals("PLAYING", tv.getTransportState());
    }
}

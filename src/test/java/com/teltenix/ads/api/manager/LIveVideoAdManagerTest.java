package com.teltenix.ads.api.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.liveroom.main.LiveRoomActivity;
import com.cyvenor.ui.liveroom.player.LivePlayer;
import com.cyvenor.ui.player.VodPlayerPlayTest;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;
import com.teltenix.ads.api.render.CornerWidgetView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.server.StandInServer;

/**
 * The video live room that the app's link opens, whose live (act-105) has a pre-roll at the ad
 * server: the pre-roll plays over the room's player, its impression is tracked, and the live
 * stream plays after it, with the live's corner ad over it.
 */
@RunWith(RobolectricTestRunner.class)
public class LIveVideoAdManagerTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void leave() {
        LiveTab.close();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @Test
    public void theLiveOfTheLinkPlaysAfterItsPreRollWithItsCornerAd() throws Exception {
        FirstStart.pass();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://livePlayer?type=2&cameraId=cam-105"))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        View screen = LiveTab.opened(Robolectric.buildActivity(LiveRoomActivity.class, room)).setup().get().getWindow().getDecorView();

        LiveTab.await(() -> requested("ad-track.example", "/track/impression?ad=live1"));
        VodPlayerPlayTest.surfaceAppears(screen);
        LiveTab.await(() -> requested("ad-server.example", "/res/preroll.m3u8"));
        LivePlayer stream = (LivePlayer) OnlineVideoAdManagerTest.find(screen, LivePlayer.class);
        assertTrue("the pre-roll plays in the room", adShown(screen) && requested("ad-server.example", "/res/preroll.m3u8"));
        assertFalse("the stream waits", stream.isPlaying());

        // the ad's ten seconds go by: the room plays its stream
        LiveTab.await(stream::isPlaying);
        assertTrue("the ad's end is tracked", requested("ad-track.example", "/track/complete?ad=live1"));
        assertTrue("the stream plays", stream.isPlaying());

        // the live's corner point (its time has come) asks for its ad, which shows over the stream
        LiveTab.await(() -> requested("ad-track.example", "/track/impression?ad=livecorner1"));
        assertTrue(requested("ad-server.example", "/vast/vod?type=ADS_ONLINE_VIDEO&point=9"));
        View corner = OnlineVideoAdManagerTest.find(screen, CornerWidgetView.class);
        assertTrue("the corner ad shows", corner != null && corner.isShown());
        assertTrue("the stream plays on", stream.isPlaying());

        // its close button closes it
        corner.findViewById(R.id.closeAdIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the corner ad closed", OnlineVideoAdManagerTest.find(screen, CornerWidgetView.class));
    }

    private boolean requested(String host, String path) {
        return server.requests().stream().anyMatch(r -> host.equals(r.host) && (r.path + "?" + r.query).startsWith(path));
    }

    /** Whether the room shows the ad's player (the live ad layer's, tagged "adsdk"). */
    private static boolean adShown(View view) {
        if ("adsdk".equals(view.getTag())) {
            return view.isShown();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (adShown(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}

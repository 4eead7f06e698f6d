package com.cyvenor.ui.liveroom.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.live.hall.item.HotSceneItem;
import com.cyvenor.ui.liveroom.player.LivePlayer;
import com.cyvenor.ui.player.VodPlayerPlayTest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.server.StandInServer;

/**
 * A video live room, opened from the main screen's live tab by a tap on a scene of the hall (the
 * scene's camera): the room loads the live's info and, with the camera the info names, its hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    /** The screens of a test would stay registered with the process's managers. */
    @After
    public void closeTheScreens() {
        LiveTab.close();
    }

    @AfterClass
    public static void stopServer() {
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    private static boolean asked(String path, String param) {
        return server.requests().stream().anyMatch(r -> r.path.equals(path) && String.valueOf(r).contains(param));
    }

    @Test
    public void aSceneOfTheLiveTabOpensTheRoomWithItsLiveAndHosts() throws Exception {
        LiveTab tab = LiveTab.open();
        Intent room = tab.tap(tab.row(item -> item instanceof HotSceneItem));
        LiveTab.opened(Robolectric.buildActivity(LiveRoomActivity.class, room)).setup();

        LiveTab.await(() -> asked("/v1/star/list", "cam-101"));
        assertTrue("asked: " + server.requests(), asked("/v1/live/info", "cam-101"));
        assertTrue("the hosts of the camera that the live info names, asked: " + server.requests(), asked("/v1/star/list", "cam-101"));
    }

    /**
     * On Wi-Fi the room asks the live's stream of its camera, lets its ad layer ask for a pre-roll
     * (the stand-in has none) and plays the stream once the picture's surface shows.
     */
    @Test
    public void theRoomPlaysTheStreamOfItsCamera() throws Exception {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LiveTab tab = LiveTab.open();
        Intent room = tab.tap(tab.row(item -> item instanceof HotSceneItem));
        LiveRoomActivity screen = LiveTab.opened(Robolectric.buildActivity(LiveRoomActivity.class, room)).setup().get();

        LiveTab.await(() -> asked("/v1/live/source", "cam-101"));
        VodPlayerPlayTest.surfaceAppears(screen.getWindow().getDecorView());
        LivePlayer player = player(screen.getWindow().getDecorView());
        LiveTab.await(player::isPlaying);
        assertTrue("the room's stream, asked: " + server.requests(), asked("/live/cam-101.m3u8", ""));
        assertTrue("the room plays", player.isPlaying());
    }

    private static LivePlayer player(View view) {
        if (view instanceof LivePlayer) {
            return (LivePlayer) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            LivePlayer player = player(((ViewGroup) view).getChildAt(i));
            if (player != null) {
                return player;
            }
        }
        return null;
    }
}

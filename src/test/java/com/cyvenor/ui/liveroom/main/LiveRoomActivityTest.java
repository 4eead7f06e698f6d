package com.cyvenor.ui.liveroom.main;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.live.hall.item.HotSceneItem;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}

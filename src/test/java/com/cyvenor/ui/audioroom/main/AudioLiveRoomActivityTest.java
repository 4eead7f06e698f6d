package com.cyvenor.ui.audioroom.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvenor.ui.audioroom.service.AudioLiveService;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.live.hall.item.HotSceneItem;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * An audio live room, opened from the main screen's live tab by a tap on an audio scene of the hall
 * (AudioLiveEntry: the activity id): the room loads the live's info and, with the camera the info
 * names, its hosts, and keeps its player in the background service (plays on when left or locked).
 */
@RunWith(RobolectricTestRunner.class)
public class AudioLiveRoomActivityTest {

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
    public void anAudioSceneOfTheLiveTabOpensTheRoomAndItsBackgroundPlayer() throws Exception {
        LiveTab tab = LiveTab.open();
        Intent room = tab.tap(tab.row(item -> item instanceof HotSceneItem
                && "36".equals(((HotSceneItem) item).getEntity().jumpKind)));
        assertEquals(AudioLiveRoomActivity.class.getName(), room.getComponent().getClassName());
        LiveTab.opened(Robolectric.buildActivity(AudioLiveRoomActivity.class, room)).setup();

        LiveTab.await(() -> asked("/v1/star/list", "cam-101"));
        assertTrue("asked: " + server.requests(), asked("/v1/live/info", "act-201"));
        assertTrue("the hosts of the camera that the live info names, asked: " + server.requests(), asked("/v1/star/list", "cam-101"));
        boolean background = false;
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            background |= service.getComponent() != null
                    && AudioLiveService.class.getName().equals(service.getComponent().getClassName());
        }
        assertTrue("the room's player lives in the background service", background);
    }
}

package com.cyvenor.ui.audioroom.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.cyvenor.ui.audioroom.notification.AudioLiveLockScreenActivity;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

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
    private ServiceController<AudioLiveService> service;

    @After
    public void closeTheScreens() {
        LiveTab.close();
        if (service != null) {
            service.destroy();
        }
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

    /**
     * The room plays on in the background service: when the screen goes off while it plays, the
     * lock screen shows the live, and its button pauses the room's sound.
     */
    @Test
    public void theScreenGoingOffWhileTheRoomPlaysShowsTheLockScreen() throws Exception {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Android's part: the service that the room starts and binds to.
        service = Robolectric.buildService(AudioLiveService.class).create();
        AudioLiveService.AudioBinder binder = (AudioLiveService.AudioBinder) service.get().onBind(new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioLiveService.class), binder);

        LiveTab tab = LiveTab.open();
        Intent room = tab.tap(tab.row(item -> item instanceof HotSceneItem
                && "36".equals(((HotSceneItem) item).getEntity().jumpKind)));
        LiveTab.opened(Robolectric.buildActivity(AudioLiveRoomActivity.class, room)).setup();
        LiveTab.await(() -> binder.getPlayer().isPlaying());
        assertTrue("the room's stream: " + server.requests(), asked("/live/cam-101.m3u8", ""));

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AudioLiveLockScreenActivity.class.getName(), lock.getComponent().getClassName());
        AudioLiveLockScreenActivity screen = LiveTab.opened(Robolectric.buildActivity(AudioLiveLockScreenActivity.class, lock)).setup().get();
        assertEquals("Morning show", ((TextView) screen.findViewById(com.rallerel.imgo.activity.R.id.tvAudioLockTitle)).getText().toString());

        screen.findViewById(com.rallerel.imgo.activity.R.id.ivAudioLockPlay).performClick();
        Intent toggle = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (toggle != null && !AudioLiveService.ACTION_TOGGLE_PAUSE.equals(toggle.getAction())) {
            toggle = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertTrue("the lock screen's button asks the service to pause", toggle != null);
        service.get().onStartCommand(toggle, 0, 2);
        assertTrue("paused", !binder.getPlayer().isPlaying());
    }
}

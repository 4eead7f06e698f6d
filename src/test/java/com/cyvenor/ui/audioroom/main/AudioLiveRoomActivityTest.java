package com.cyvenor.ui.audioroom.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.ui.audioroom.detail.AudioSceneLiveDetailFragment;
import com.cyvenor.ui.audioroom.detail.fragment.AudioLiveCameraSwitchFragment;
import com.cyvenor.ui.audioroom.notification.AudioLiveLockScreenActivity;
import com.cyvenor.ui.audioroom.player.AudioSceneLivePlayerFragment;
import com.cyvenor.ui.audioroom.service.AudioLiveService;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.live.hall.item.HotSceneItem;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.OnScreen;
import com.rallerel.imgo.activity.R;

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
 * From the app's radio link, its chat tab shows the chat input bar with its gift button.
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

    /**
     * The room's hosts and stream can come before the service's player (the service still starting
     * up): once the player comes, the host shows over the player and the room plays.
     */
    @Test
    public void theHostsAndStreamThatComeBeforeThePlayerTakeEffectWhenItComes() throws Exception {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        service = Robolectric.buildService(AudioLiveService.class).create();
        AudioLiveService.AudioBinder binder = (AudioLiveService.AudioBinder) service.get().onBind(new Intent());
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), AudioLiveService.class);
        // Android's part: the service connects only once the room has its hosts and source
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(name);

        LiveTab tab = LiveTab.open();
        Intent room = tab.tap(tab.row(item -> item instanceof HotSceneItem
                && "36".equals(((HotSceneItem) item).getEntity().jumpKind)));
        AudioLiveRoomActivity screen = LiveTab.opened(Robolectric.buildActivity(AudioLiveRoomActivity.class, room)).setup().get();
        LiveTab.await(() -> asked("/v1/star/list", "cam-101") && asked("/v1/live/source", ""));
        LiveTab.awaitQuietNetwork();
        for (ServiceConnection connection : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            if (connection.getClass().getEnclosingClass() == AudioSceneLivePlayerFragment.class) {
                connection.onServiceConnected(name, binder);
            }
        }
        LiveTab.await(() -> binder.getPlayer().isPlaying());
        assertTrue("the room's stream: " + server.requests(), asked("/live/cam-101.m3u8", ""));
        TextView host = screen.findViewById(R.id.navOperation).findViewById(R.id.name);
        assertTrue("the host over the player", host.isShown());
        assertEquals("Star Lin", host.getText().toString());
    }

    /**
     * The room's tabs come from its config: the cameras' tab lists the live's cameras (the list the
     * room asks by its activity), and a tap on another camera makes the room ask that camera's
     * stream and info.
     */
    @Test
    public void theCamerasTabSwitchesTheRoomToAnotherCamera() throws Exception {
        LiveTab tab = LiveTab.open();
        Intent room = tab.tap(tab.row(item -> item instanceof HotSceneItem
                && "36".equals(((HotSceneItem) item).getEntity().jumpKind)));
        AudioLiveRoomActivity screen = LiveTab.opened(Robolectric.buildActivity(AudioLiveRoomActivity.class, room)).setup().get();
        AudioSceneLiveDetailFragment[] detail = new AudioSceneLiveDetailFragment[1];
        LiveTab.await(() -> (detail[0] = find(screen.getSupportFragmentManager(), AudioSceneLiveDetailFragment.class)) != null
                && detail[0].mMgViewPager.getAdapter() != null && detail[0].mMgViewPager.getAdapter().getCount() == 2);
        ((ViewGroup) detail[0].mSmartTabLayout.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, detail[0].mMgViewPager.getCurrentItem());
        // the pages are made anew each time the room's config comes: the grid on screen once it lists the cameras
        View[] backstage = new View[1];
        LiveTab.await(() -> (backstage[0] = backstage(detail[0])) != null);
        assertTrue("asked: " + server.requests(), asked("/v1/camera/list", "act-201"));
        assertEquals("Backstage", ((TextView) backstage[0].findViewById(com.rallerel.imgo.activity.R.id.tvCamera)).getText().toString());

        backstage[0].performClick();
        LiveTab.await(() -> asked("/v1/live/source", "cam-102") && asked("/v1/live/info", "cam-102"));
        assertTrue("the other camera's stream, asked: " + server.requests(), asked("/v1/live/source", "cam-102"));
        assertTrue("the other camera's info, asked: " + server.requests(), asked("/v1/live/info", "cam-102"));
    }

    @Test
    public void theRadioLinkOpensTheRoomWithItsChatInput() throws Exception {
        FirstStart.pass();
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://liveradio?activityId=a1")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AudioLiveRoomActivity.class.getName(), next.getComponent().getClassName());

        AudioLiveRoomActivity room = LiveTab.opened(Robolectric.buildActivity(AudioLiveRoomActivity.class, next)).setup().get();
        // the user pages to the chat, the last of the room config's tabs (room-api.example/room/config.json)
        LiveTab.await(() -> room.findViewById(R.id.viewPager) != null
                && ((ViewPager) room.findViewById(R.id.viewPager)).getAdapter() != null
                && ((ViewPager) room.findViewById(R.id.viewPager)).getAdapter().getCount() > 1);
        ViewPager tabs = room.findViewById(R.id.viewPager);
        tabs.setCurrentItem(tabs.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        LiveTab.await(() -> tabs.findViewById(R.id.edit_liveroom_input_hotchat) != null);
        OnScreen.assertLaidOut(tabs.findViewById(R.id.edit_liveroom_input_hotchat));
        OnScreen.assertLaidOut(tabs.findViewById(R.id.img_liveroom_gift));
    }

    /**
     * The radio room's config also names a tab that the audio room has no page for ("info"): it
     * gets no tab, so each tab's title is that of the page it opens.
     */
    @Test
    public void eachTabOfTheRadioRoomOpensThePageItNames() throws Exception {
        FirstStart.pass();
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://liveradio?activityId=a1")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AudioLiveRoomActivity room = LiveTab.opened(Robolectric.buildActivity(AudioLiveRoomActivity.class, next)).setup().get();
        AudioSceneLiveDetailFragment[] detail = new AudioSceneLiveDetailFragment[1];
        LiveTab.await(() -> (detail[0] = find(room.getSupportFragmentManager(), AudioSceneLiveDetailFragment.class)) != null
                && detail[0].mMgViewPager.getAdapter() != null && detail[0].mMgViewPager.getAdapter().getCount() > 1);
        ViewGroup strip = (ViewGroup) detail[0].mSmartTabLayout.getChildAt(0);
        View cameras = null;
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView name = strip.getChildAt(i).findViewById(R.id.tvName);
            if ("Cameras".equals(name.getText().toString())) {
                cameras = strip.getChildAt(i);
            }
        }
        assertTrue("a Cameras tab", cameras != null);
        cameras.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = ((FragmentStatePagerAdapter) detail[0].mMgViewPager.getAdapter()).getItem(detail[0].mMgViewPager.getCurrentItem());
        assertEquals(AudioLiveCameraSwitchFragment.class, page.getClass());
    }

    private static <T> T find(android.support.v4.app.FragmentManager fragments, Class<T> type) {
        for (Fragment fragment : fragments.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment)
                    : fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The second camera's row of the cameras' page, once laid out. */
    private static View backstage(AudioSceneLiveDetailFragment detail) {
        AudioLiveCameraSwitchFragment page = find(detail.getChildFragmentManager(), AudioLiveCameraSwitchFragment.class);
        RecyclerView cameras = page != null && page.isAdded() && page.getView() != null
                ? page.getView().findViewById(com.rallerel.imgo.activity.R.id.rvList) : null;
        if (cameras == null || cameras.getAdapter().getItemCount() != 2) {
            return null;
        }
        cameras.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        cameras.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = cameras.findViewHolderForAdapterPosition(1);
        return row == null ? null : row.itemView;
    }
}

package com.cyvenor.ui.liveroom.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.live.hall.item.HotSceneItem;
import com.cyvenor.ui.liveroom.detail.SceneLiveDetailFragment;
import com.cyvenor.ui.liveroom.detail.fragment.LiveCameraSwitchFragment;
import com.cyvenor.ui.liveroom.detail.fragment.LiveInfoFragment;
import com.cyvenor.ui.liveroom.detail.fragment.rank.LiveRankStarListFragment;
import com.cyvenor.ui.liveroom.player.LivePlayer;
import com.cyvenor.ui.liveroom.widget.LiveFloatView;
import com.cyvenor.ui.player.VodPlayerPlayTest;

import java.util.List;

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
        openRoom();

        LiveTab.await(() -> asked("/v1/star/list", "cam-101"));
        assertTrue("asked: " + server.requests(), asked("/v1/live/info", "cam-101"));
        assertTrue("the hosts of the camera that the live info names, asked: " + server.requests(), asked("/v1/star/list", "cam-101"));
        LiveTab.awaitQuietNetwork();
        assertNull("the room opens no other room", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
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
        LiveRoomActivity screen = openRoom();

        LiveTab.await(() -> asked("/v1/live/source", "cam-101"));
        VodPlayerPlayTest.surfaceAppears(screen.getWindow().getDecorView());
        LivePlayer player = player(screen.getWindow().getDecorView());
        LiveTab.await(player::isPlaying);
        assertTrue("the room's stream, asked: " + server.requests(), asked("/live/cam-101.m3u8", ""));
        assertTrue("the room plays", player.isPlaying());
    }

    /**
     * The room's tabs come from its config: the cameras' tab lists the live's cameras, and a tap on
     * another camera makes the room ask that camera's stream and info.
     */
    @Test
    public void theCamerasTabSwitchesTheRoomToAnotherCamera() throws Exception {
        SceneLiveDetailFragment detail = detail(openRoom());
        ((ViewGroup) detail.mSmartTabLayout.getChildAt(0)).getChildAt(1).performClick();
        // the pages are made anew each time the room's config comes: the grid on screen once it lists the cameras
        LiveTab.await(() -> backstage(detail) != null);
        View backstage = backstage(detail);
        assertEquals("Backstage", ((TextView) backstage.findViewById(com.rallerel.imgo.activity.R.id.tvCamera)).getText().toString());

        View[] tapped = {backstage};
        backstage.findViewById(com.rallerel.imgo.activity.R.id.llRoot).performClick();
        // a config that comes before the tap lands makes the grid anew: the tap goes to the new row
        LiveTab.await(() -> {
            View now = asked("/v1/live/source", "cam-102") ? null : backstage(detail);
            if (now != null && now != tapped[0]) {
                (tapped[0] = now).findViewById(com.rallerel.imgo.activity.R.id.llRoot).performClick();
            }
            // the switch's two requests go out on threads of their own
            return asked("/v1/live/source", "cam-102") && asked("/v1/live/info", "cam-102");
        });
        assertTrue("the other camera's stream, asked: " + server.requests(), asked("/v1/live/source", "cam-102"));
        assertTrue(asked("/v1/live/info", "cam-102"));
    }

    /** The ranks' tab lists the stars of the live by their fire, the first first. */
    @Test
    public void theRanksTabListsTheStarsByFire() throws Exception {
        SceneLiveDetailFragment detail = detail(openRoom());
        ((ViewGroup) detail.mSmartTabLayout.getChildAt(0)).getChildAt(2).performClick();
        View[] first = new View[1];
        LiveTab.await(() -> (first[0] = row(detail, LiveRankStarListFragment.class, 0)) != null);

        assertEquals("Star Lin", ((TextView) first[0].findViewById(com.cyvenor.live.R.id.tvTitle)).getText().toString());
        assertEquals("1", ((TextView) first[0].findViewById(com.rallerel.imgo.activity.R.id.tvRank)).getText().toString());
        assertTrue(asked("/live/toplist", "topType=rankstart"));
    }

    /** The room's config has no share section: a tap on a share icon of the info tab does nothing. */
    @Test
    public void aShareIconOfTheInfoTabDoesNothingWithoutAShareSection() throws Exception {
        SceneLiveDetailFragment detail = detail(openRoom());
        View[] wechat = new View[1];
        LiveTab.await(() -> {
            LiveInfoFragment info = find(detail.getChildFragmentManager().getFragments(), LiveInfoFragment.class);
            View page = info == null ? null : info.getView();
            return (wechat[0] = page == null ? null : page.findViewById(com.rallerel.imgo.activity.R.id.fl_live_order_share_wechat)) != null;
        });
        wechat[0].findViewById(com.rallerel.imgo.activity.R.id.ll_share_item).performClick();
        assertNull("no share opens", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A float bound with no icon has nothing to show: show() leaves it hidden, with no fade-in. */
    @Test
    public void theRoomsFloatWithNoIconDoesNotFadeIn() throws Exception {
        LiveRoomActivity screen = openRoom();
        LiveTab.await(() -> find(screen.getSupportFragmentManager().getFragments(), SceneLiveFragment.class) != null);
        LiveFloatView floatView = find(screen.getSupportFragmentManager().getFragments(), SceneLiveFragment.class).mLiveFloatView;
        floatView.bindFloatData("", "0", true, "", 0);
        floatView.setShowFloat(true);
        floatView.show();
        assertEquals(View.GONE, floatView.getVisibility());
        assertNull("no fade-in", floatView.getAnimation());
    }

    /** Opens the room of the live tab's scene, as a tap on its row does (also the gift test's start). */
    static LiveRoomActivity openRoom() throws Exception {
        LiveTab tab = LiveTab.open();
        Intent room = tab.tap(tab.row(item -> item instanceof HotSceneItem));
        return LiveTab.opened(Robolectric.buildActivity(LiveRoomActivity.class, room)).setup().get();
    }

    /** The room's detail, once its config gave it its four pages. */
    static SceneLiveDetailFragment detail(LiveRoomActivity screen) throws InterruptedException {
        LiveTab.await(() -> find(screen.getSupportFragmentManager().getFragments(), SceneLiveDetailFragment.class) != null);
        SceneLiveDetailFragment detail = find(screen.getSupportFragmentManager().getFragments(), SceneLiveDetailFragment.class);
        LiveTab.await(() -> detail.mMgViewPager.getAdapter() != null && detail.mMgViewPager.getAdapter().getCount() == 4);
        return detail;
    }

    /** The fragment of that kind among these or their children's. */
    static <T extends Fragment> T find(List<Fragment> fragments, Class<T> kind) {
        for (Fragment fragment : fragments) {
            if (kind.isInstance(fragment)) {
                return kind.cast(fragment);
            }
            T found = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), kind) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A row of the list of a page of this kind (in the room's pages or their own), once laid out. */
    private static View row(Fragment parent, Class<?> page, int position) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            RecyclerView list = page.isInstance(child) && child.isAdded() && child.getView() != null
                    ? child.getView().findViewById(com.rallerel.imgo.activity.R.id.rvList) : null;
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > position) {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
                list.layout(0, 0, 480, 800);
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
                return row == null ? null : row.itemView;
            }
            View found = child.isAdded() ? row(child, page, position) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The second camera's row of the cameras' page, once laid out. */
    private static View backstage(SceneLiveDetailFragment detail) {
        for (Fragment page : detail.getChildFragmentManager().getFragments()) {
            RecyclerView cameras = page instanceof LiveCameraSwitchFragment && page.isAdded() && page.getView() != null
                    ? page.getView().findViewById(com.rallerel.imgo.activity.R.id.rvList) : null;
            if (cameras != null && cameras.getAdapter().getItemCount() == 2) {
                cameras.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
                cameras.layout(0, 0, 480, 800);
                RecyclerView.ViewHolder row = cameras.findViewHolderForAdapterPosition(1);
                return row == null ? null : row.itemView;
            }
        }
        return null;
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

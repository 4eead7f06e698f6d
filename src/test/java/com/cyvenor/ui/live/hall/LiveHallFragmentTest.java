package com.cyvenor.ui.live.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyvenor.ui.live.hall.item.HotSceneItem;
import com.cyvenor.ui.live.hall.item.ItemStation;
import com.cyvenor.ui.live.hall.station.LiveStationActivity;
import com.cyvenor.ui.liveroom.main.LiveRoomActivity;
import com.rallerel.imgo.activity.OnScreen;
import com.rallerel.imgo.activity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * The main screen's live tab: the hall lists the server's modules; a scene opens its live room on
 * the scene's camera and the stations' "more" the radio stations (the stars' "browse more":
 * LiveFollowMoreActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHallFragmentTest {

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

    @Test
    public void aSceneOfTheLiveTabOpensItsLiveRoom() throws Exception {
        LiveTab tab = LiveTab.open();
        LiveTab.await(() -> tab.list.getChildCount() > 0);
        OnScreen.assertLaidOut(tab.list);
        Intent next = tab.tap(tab.row(item -> item instanceof HotSceneItem));

        assertEquals(LiveRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cam-101", next.getStringExtra("bundle_camera_id"));
    }

    @Test
    public void theFirstRefreshStopsOnceTheHallIsIn() throws Exception {
        LiveTab tab = LiveTab.open();
        LiveTab.await(() -> tab.list.getChildCount() > 0);
        SmartRefreshLayout refresh = (SmartRefreshLayout) tab.list.getParent();
        LiveTab.await(() -> refresh.getState() == RefreshState.None);
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void theStationsMoreOpensTheRadioStations() throws Exception {
        LiveTab tab = LiveTab.open();
        Intent next = tab.tap(tab.row(item -> item instanceof ItemStation).findViewById(R.id.tvMore));
        assertEquals(LiveStationActivity.class.getName(), next.getComponent().getClassName());

        LiveStationActivity stations = LiveTab.opened(Robolectric.buildActivity(LiveStationActivity.class, next)).setup().get();
        RecyclerView list = stations.findViewById(com.rallerel.player.R.id.recyclerView);
        LiveTab.await(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/live/station")));
        assertEquals("the server's stations", 3, list.getAdapter().getItemCount());
    }
}

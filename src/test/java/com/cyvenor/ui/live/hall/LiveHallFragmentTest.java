package com.cyvenor.ui.live.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.cyvenor.ui.channel.selected.ChannelBackyardActivity;
import com.cyvenor.ui.live.hall.item.HotSceneItem;
import com.cyvenor.ui.liveroom.main.LiveRoomActivity;

import java.time.Duration;

import com.rallerel.imgo.activity.FirstStart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * The live hall as the live channel's page shows it (channel 66): the hall lists the server's
 * modules, and a tap on a live scene opens its live room on the scene's camera.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHallFragmentTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @Test
    public void aSceneOfTheHallOpensItsLiveRoom() throws Exception {
        FirstStart.pass();
        Intent channel = new Intent().putExtra("JumpChildId", "66");
        ChannelBackyardActivity page = Robolectric.buildActivity(ChannelBackyardActivity.class, channel).setup().get();
        RecyclerView list = page.findViewById(com.rallerel.player.R.id.recyclerView);
        assertNotNull(list);

        LiveHallAdapter adapter = (LiveHallAdapter) list.getAdapter();
        long end = System.currentTimeMillis() + 10_000;
        int scene = -1;
        while (scene < 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i) instanceof HotSceneItem) {
                    scene = i;
                    break;
                }
            }
            adapter = (LiveHallAdapter) list.getAdapter();
        }
        assertEquals("the hall's first module is its scenes", true, scene >= 0);

        list.scrollToPosition(scene);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(scene).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cam-101", next.getStringExtra("bundle_camera_id"));
    }
}

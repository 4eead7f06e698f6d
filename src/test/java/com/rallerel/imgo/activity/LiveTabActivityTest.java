package com.rallerel.imgo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.player.PlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * The old live screen (Live_Tab_Activity with its one tab, LiveActivity, under the NorviVia
 * banner; nothing in this version opens it): the live channels come from the (stand-in) portal
 * server, and a tapped channel plays in the old player.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTabActivityTest {

    private StandInServer server;
    private ActivityController<Live_Tab_Activity> page;
    private ActivityController<LiveActivity> live;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void stopServer() {
        LiveTab.close();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @Test
    public void theLiveChannelsLoadAndATappedOnePlays() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Live_Tab_Activity.class).putExtra("mname", "Live");
        page = LiveTab.opened(Robolectric.buildActivity(Live_Tab_Activity.class, open)).setup();
        // the host starts the shown tab's activity
        Intent tab = shadowOf(shadowOf(page.get().getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        assertEquals(LiveActivity.class.getName(), tab.getComponent().getClassName());
        live = LiveTab.opened(Robolectric.buildActivity(LiveActivity.class, tab)).setup();
        ListView channels = (ListView) live.get().findViewById(R.id.live_ListView);
        for (int i = 0; i < 500 && channels.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, channels.getAdapter().getCount());
        View first = channels.getAdapter().getView(0, null, channels);
        assertEquals("Satellite TV", ((TextView) first.findViewById(R.id.channelName)).getText().toString());
        assertEquals("Evening News\nVariety Night", ((TextView) first.findViewById(R.id.curproA)).getText().toString());
        channels.performItemClick(first, 0, 0);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://live-cdn.example/live/cam-101.m3u8", play.getStringExtra("media_url"));
        assertEquals("live", play.getStringExtra("mode"));
    }
}

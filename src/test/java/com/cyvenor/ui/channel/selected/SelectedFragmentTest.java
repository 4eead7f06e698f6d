package com.cyvenor.ui.channel.selected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The home feed's first tab: it asks the server for the channel list and shows one page per
 * channel, in the server's order, each page a channel index for that channel.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectedFragmentTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        // the area that the application settles at its start (ImgoApplication's main-process setup)
        AreaManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        FirstStart.pass();
    }

    @After
    public void stopServer() {
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theHomeShowsTheServersChannels() throws Exception {
        SelectedFragment fragment = new SelectedFragment();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        for (int i = 0; i < 400 && fragment.selectedAdapter.getCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(3, fragment.selectedAdapter.getCount());
        assertEquals("Featured", fragment.selectedAdapter.getPageTitle(0).toString());
        assertEquals("Series", fragment.selectedAdapter.getPageTitle(1).toString());
        assertEquals("Films", fragment.selectedAdapter.getPageTitle(2).toString());
        assertTrue(fragment.selectedAdapter.getItem(1) instanceof ChannelIndexFragment);
        assertEquals("2", fragment.selectedAdapter.getItem(1).getArguments().getString(ChannelIndexFragment.BUNDLE_CHANNEL_ID));
        assertTrue(server.requests().toString().contains("/dynamic/v1/channel/vrsList"));
    }
}

package com.cyvenor.ui.channel.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.ui.channel.selected.ChannelIndexFragment;
import com.cyvenor.ui.channel.selected.ChannelLibraryHomeFragment;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.main.MainFragment;
import com.cyvenor.widget.MgFragmentTabHost;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The VIP tab as a user opens it from the main screen: it asks the server for the VIP channels
 * (vclassId 68) and shows one page a channel; the VIP channel itself is a feed of modules, a
 * library channel (jump kind 5) the film library.
 */
@RunWith(RobolectricTestRunner.class)
public class VipFragmentTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void stopServer() {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theVipTabShowsItsChannelsAndTheVipFeed() throws Exception {
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup().get();
        MainFragment tabs = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("main_fragment");
        ((MgFragmentTabHost) tabs.getView().findViewById(R.id.main_tab_host)).getTab(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VipFragment vip = (VipFragment) tabs.getCurrentFragment();
        RecyclerView feed = null;
        for (int i = 0; i < 400 && (feed = feedOf(vip)) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        ViewGroup strip = (ViewGroup) vip.stlChannel.getChildAt(0);
        assertEquals(3, strip.getChildCount());
        assertEquals("VIP", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("VIP Films", ((TextView) strip.getChildAt(1)).getText().toString());
        assertNotNull("the VIP channel shows its feed", feed);
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/channel/index") && String.valueOf(r.query).contains("vclassId=68")));

        strip.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, vip.vpPager.getCurrentItem());
        assertTrue(vip.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChannelLibraryHomeFragment));
    }

    /** The VIP channel's feed, once it shows modules. */
    private static RecyclerView feedOf(VipFragment vip) {
        for (Fragment page : vip.getChildFragmentManager().getFragments()) {
            RecyclerView list = page instanceof ChannelIndexFragment && page.getView() != null ? list(page.getView()) : null;
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                return list;
            }
        }
        return null;
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

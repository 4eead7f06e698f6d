package com.cyvenor.ui.channel.selected;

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

import com.cyvenor.ui.channel.ChannelRecyclerViewHolder;
import com.cyvenor.ui.channel.common.render.BannerRender;
import com.cyvenor.ui.channel.common.render.PcrossRender;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.main.MainFragment;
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
 * The home tab as the program opens it: the main screen's first tab asks the server for the
 * channel list and shows the channel bar, one page per channel, each page the channel's feed of
 * modules; a tap on a channel in the bar shows that channel's feed.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectedFragmentTest {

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

    /** The main screen, opened as the start opens it, with its home tab filled from the server. */
    public static SelectedFragment openHome() throws Exception {
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup().get();
        MainFragment tabs = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("main_fragment");
        SelectedFragment home = (SelectedFragment) tabs.getCurrentFragment();
        for (int i = 0; i < 400 && (home.selectedAdapter.getCount() < 3 || feedOf(home, 0) == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return home;
    }

    /** The feed list of the channel page at this place of the pager, once it shows modules. */
    public static RecyclerView feedOf(SelectedFragment home, int position) {
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof ChannelIndexFragment && page.getArguments() != null
                    && page.getArguments().getInt(ChannelIndexFragment.BUNDLE_CHANNEL_POSITION) == position) {
                RecyclerView list = ((ChannelIndexFragment) page).rvIndex;
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
                    list.layout(0, 0, 480, 20000);
                    return list;
                }
            }
        }
        return null;
    }

    /** The first module of the feed drawn by this render. */
    public static View moduleOf(RecyclerView feed, Class<?> render) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = feed.getChildViewHolder(feed.getChildAt(i));
            if (render.isInstance(((ChannelRecyclerViewHolder) holder).getRender())) {
                return feed.getChildAt(i);
            }
        }
        throw new AssertionError("no module of " + render.getSimpleName());
    }

    @Test
    public void theHomeTabShowsTheChannelBarAndTheFirstChannelsFeed() throws Exception {
        SelectedFragment home = openHome();

        ViewGroup strip = (ViewGroup) home.stlChannel.getChildAt(0);
        assertEquals(3, strip.getChildCount());
        assertEquals("Featured", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("Series", ((TextView) strip.getChildAt(1)).getText().toString());
        assertEquals("Films", ((TextView) strip.getChildAt(2)).getText().toString());
        RecyclerView feed = feedOf(home, 0);
        assertNotNull("the first channel shows its feed", feed);
        moduleOf(feed, BannerRender.class);
        moduleOf(feed, PcrossRender.class);
        assertTrue(server.requests().toString().contains("/dynamic/v1/channel/vrsList"));
    }

    @Test
    public void tappingAChannelInTheBarShowsItsFeed() throws Exception {
        SelectedFragment home = openHome();

        ((ViewGroup) home.stlChannel.getChildAt(0)).getChildAt(2).performClick();
        RecyclerView feed = null;
        for (int i = 0; i < 400 && (feed = feedOf(home, 2)) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(2, home.vpPager.getCurrentItem());
        assertNotNull("the tapped channel shows its feed", feed);
        boolean asked = false;
        for (StandInServer.Request request : server.requests()) {
            asked |= request.path.endsWith("/channel/index") && String.valueOf(request.query).contains("vclassId=3");
        }
        assertTrue("the feed of channel 3 is asked for", asked);
    }
}

package com.cyvenor.ui.channel.selected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.cyvenor.ui.channel.ChannelRecyclerViewHolder;
import com.cyvenor.ui.channel.common.render.BannerRender;
import com.cyvenor.ui.channel.common.render.DangMangUpRender;
import com.cyvenor.ui.channel.common.render.Gcircle2Render;
import com.cyvenor.ui.channel.common.render.PcrossRender;
import com.cyvenor.ui.channel.common.render.Title2Render;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * A channel page of the home feed, as the feed's pager opens it (SelectedFragment's bundle): it
 * asks the server for the channel's index and shows each module with the render of its type
 * (banner, titles, cross cards, the round star row, the up hosts' grid), not the error template.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelIndexFragmentTest {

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
    public void theChannelShowsEachModuleWithItsRender() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString(ChannelIndexFragment.BUNDLE_CHANNEL_ID, "1");
        bundle.putString(ChannelIndexFragment.BUNDLE_CHANNEL_FID, "1");
        bundle.putInt(ChannelIndexFragment.BUNDLE_CHANNEL_POSITION, 0);
        ChannelIndexFragment fragment = new ChannelIndexFragment();
        fragment.setArguments(bundle);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        for (int i = 0; i < 400 && (fragment.rvIndex == null || fragment.rvIndex.getAdapter() == null
                || fragment.rvIndex.getAdapter().getItemCount() < 9); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        RecyclerView list = fragment.rvIndex;
        assertEquals(9, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 20000);

        List<Class<?>> renders = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            renders.add(((ChannelRecyclerViewHolder) holder).getRender().getClass());
        }
        assertEquals(BannerRender.class, renders.get(0));
        assertEquals(Title2Render.class, renders.get(1));
        assertEquals(PcrossRender.class, renders.get(2));
        assertEquals(Gcircle2Render.class, renders.get(7));
        RecyclerView stars = list.getChildAt(7).findViewById(com.rallerel.imgo.activity.R.id.rvCircle);
        assertEquals(3, stars.getAdapter().getItemCount());
        assertEquals(DangMangUpRender.class, renders.get(8));
        RecyclerView hosts = list.getChildAt(8).findViewById(com.rallerel.imgo.activity.R.id.dangmang_up_list);
        assertEquals(4, hosts.getAdapter().getItemCount());
        assertTrue(server.requests().toString().contains("/odin/c1/channel/index"));
    }
}

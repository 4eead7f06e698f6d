package com.cyvenor.ui.channel.selected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.net.ApiCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;

/**
 * Switching the film library's platform channel from the library's title: the screen lists the
 * channels that the server sends, ticks the current one, and a tap on another hands its id back
 * and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelLibrarySwitchActivityTest {

    @Test
    public void listsTheServersChannelsAndReturnsTheOneTapped() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        try {
            BaseApplication.setContext(RuntimeEnvironment.getApplication());
            ApiCache.getInstance().initialize(RuntimeEnvironment.getApplication(), "channeltest");
            ApiCache.getInstance().clear();
            FirstStart.pass();
            // the film library of channel 3 (the home feed's second banner) offers the switch on its title
            RecyclerView feed = SelectedFragmentTest.feedOf(SelectedFragmentTest.openHome(), 0);
            ChannelLibraryHomeFragmentTest.findTagged(feed.getChildAt(0), com.cyvenor.live.R.id.ivImage, 1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ChannelSecondIndexActivity library = LiveTab.opened(Robolectric.buildActivity(ChannelSecondIndexActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup().get();
            library.llTitle.performClick();
            Intent intent = shadowOf(library).getNextStartedActivityForResult().intent;
            ChannelLibrarySwitchActivity activity = Robolectric.buildActivity(ChannelLibrarySwitchActivity.class, intent)
                    .setup().get();
            RecyclerView list = activity.rvList;
            for (int i = 0; i < 500 && (list.getAdapter() == null || list.getChildCount() < 3); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                ChannelManageActivityTest.layOut(list);
            }
            assertEquals(3, list.getAdapter().getItemCount());
            View films = list.getChildAt(0);
            View series = list.getChildAt(1);
            assertEquals("Films", ((TextView) films.findViewById(com.cyvenor.live.R.id.tvTitle)).getText().toString());
            assertEquals(View.VISIBLE, series.findViewById(com.rallerel.imgo.activity.R.id.ivIcon).getVisibility());
            assertEquals(View.GONE, films.findViewById(com.rallerel.imgo.activity.R.id.ivIcon).getVisibility());

            films.findViewById(com.rallerel.imgo.activity.R.id.rlRoot).performClick();
            ShadowActivity shadow = shadowOf(activity);
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            assertEquals("2", shadow.getResultIntent().getStringExtra("extra_switch_selected_id"));
            // the answer is kept for the next open
            assertTrue(ApiCache.getInstance().getAsObject("http://library.api.example/rider/config/platformChannels/v1") != null);
        } finally {
            LiveTab.close();
            System.clearProperty("imgo.server");
            // DominUrl leaves the stand-in set as the http proxy; later tests must not use it
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            server.stop();
        }
    }
}

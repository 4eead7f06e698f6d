package com.cyvenor.ui.channel.colum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.ui.channel.common.render.ColumnxtRender;
import com.cyvenor.ui.channel.selected.SelectedFragmentTest;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The rising columnists as a user reaches them: a column of the home feed that names them
 * (jumpKind 34) opens the list, which asks the server for it and shows each columnist with the
 * follow state the server gives.
 */
@RunWith(RobolectricTestRunner.class)
public class HotUpActivityTest {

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
    public void aRisingColumnistsItemOpensTheirList() throws Exception {
        RecyclerView feed = SelectedFragmentTest.feedOf(SelectedFragmentTest.openHome(), 0);
        SelectedFragmentTest.moduleOf(feed, ColumnxtRender.class).findViewById(com.rallerel.player.R.id.rootView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HotUpActivity.class.getName(), next.getComponent().getClassName());

        HotUpActivity page = LiveTab.opened(Robolectric.buildActivity(HotUpActivity.class, next)).setup().get();
        RecyclerView list = page.findViewById(R.id.rvList);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(2, list.getChildCount());
        assertEquals("Rising columnist", ((TextView) list.getChildAt(0).findViewById(R.id.tvNickName)).getText().toString());
        assertEquals(page.getString(com.rallerel.player.R.string.channel_colum_unfollowed),
                ((TextView) list.getChildAt(0).findViewById(R.id.tvFollow)).getText().toString());
        assertEquals(page.getString(com.rallerel.player.R.string.channel_colum_followed),
                ((TextView) list.getChildAt(1).findViewById(R.id.tvFollow)).getText().toString());
    }
}

package com.cyvenor.ui.channel.playbill;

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

import com.cyvenor.ui.channel.common.render.PlaybillRender;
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
 * The TV schedule as a user reaches it: the "more" of the home feed's TV module opens the day's
 * schedule of that playbill, which asks the server for it and lists the day's shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybillDailyBroadcastActivityTest {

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
    public void theTvModulesMoreOpensTheDaysSchedule() throws Exception {
        RecyclerView feed = SelectedFragmentTest.feedOf(SelectedFragmentTest.openHome(), 0);
        SelectedFragmentTest.moduleOf(feed, PlaybillRender.class).findViewById(R.id.rlTitle).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlaybillDailyBroadcastActivity.class.getName(), next.getComponent().getClassName());
        PlaybillDailyBroadcastActivity page = LiveTab.opened(Robolectric.buildActivity(PlaybillDailyBroadcastActivity.class, next)).setup().get();
        View show = null;
        for (int i = 0; i < 200 && show == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            for (Fragment day : page.getSupportFragmentManager().getFragments()) {
                RecyclerView shows = day instanceof PlaybillDailyBroadcastFragment ? ((PlaybillDailyBroadcastFragment) day).mRecyclerView : null;
                if (shows != null && shows.getAdapter() != null && show == null) {
                    shows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
                    shows.layout(0, 0, 480, 2000);
                    show = findText(shows, "Stand-in drama");
                }
            }
        }
        assertEquals("a page per day", 2, page.mViewPager.getAdapter().getCount());
        assertNotNull("the day's shows are listed", show);
        boolean asked = false;
        for (StandInServer.Request request : server.requests()) {
            asked |= request.path.endsWith("/broadcost/conf") && (request.query + "&" + request.body).contains("pbId=7");
        }
        assertTrue("the schedule of the module's playbill is asked for", asked);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

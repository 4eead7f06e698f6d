package com.cyvenor.ui.channel.playbill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * My reservations as a user reaches them: signed in, the app's link to them opens the page, which
 * asks the server for the reservations and shows a tab per group ("name · count") and the first
 * group's shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybillMySubscribeActivityTest {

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
        SessionManager.getInstance().clear();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @Test
    public void signedInTheLinkShowsMyReservations() throws Exception {
        SignIn.bySmsCode(server);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://myPlayBill")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlaybillMySubscribeActivity.class.getName(), next.getComponent().getClassName());

        PlaybillMySubscribeActivity page = LiveTab.opened(Robolectric.buildActivity(PlaybillMySubscribeActivity.class, next)).setup().get();
        for (int i = 0; i < 200 && page.mViewPager.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        ViewGroup tabs = (ViewGroup) page.mTabLayout.getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Stations \u00B7 2", ((TextView) tabs.getChildAt(0)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView shows = page.findViewById(R.id.rvList);
        shows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        shows.layout(0, 0, 480, 2000);
        assertEquals(2, shows.getAdapter().getItemCount());
        assertNotNull(shows.getChildAt(0));
        assertEquals("Stand-in station", ((TextView) shows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }
}

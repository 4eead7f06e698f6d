package com.rallerel.imgo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.cyvenor.ui.live.hall.LiveTab;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * An event's page: the event's name, its introduction (one line per '#') and the answered
 * comments come from the (stand-in) portal server.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgoActivityActivityTest {

    private StandInServer server;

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
    public void theEventAndItsAnsweredCommentsShow() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImgoActivityActivity.class).putExtra("activityId", 7);
        ImgoActivityActivity page = LiveTab.opened(Robolectric.buildActivity(ImgoActivityActivity.class, open)).setup().get();
        TextView title = (TextView) page.findViewById(R.id.tv_title);
        for (int i = 0; i < 500 && !"Summer Song Contest".contentEquals(title.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Summer Song Contest", title.getText().toString());
        assertEquals("Sing along with the show\nBest voices win a studio visit",
                ((TextView) page.findViewById(R.id.info)).getText().toString());
        ViewGroup replies = (ViewGroup) page.findViewById(R.id.ListView01);
        assertEquals(1, replies.getChildCount());
        assertEquals("Can groups enter?",
                ((TextView) replies.getChildAt(0).findViewById(R.id.mycommet)).getText().toString());
    }

    @Test
    public void loadingMoreAddsTheNextPageUnderTheShownComments() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImgoActivityActivity.class).putExtra("activityId", 7);
        ImgoActivityActivity page = LiveTab.opened(Robolectric.buildActivity(ImgoActivityActivity.class, open)).setup().get();
        ViewGroup replies = (ViewGroup) page.findViewById(R.id.ListView01);
        for (int i = 0; i < 500 && replies.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        TextView more = (TextView) page.findViewById(R.id.bt_more);
        more.performClick();
        String loaded = page.getString(R.string.common_click_getmore);
        for (int i = 0; i < 500 && !loaded.contentEquals(more.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, replies.getChildCount());
        assertEquals("Can groups enter?",
                ((TextView) replies.getChildAt(0).findViewById(R.id.mycommet)).getText().toString());
        assertEquals("When is the final?",
                ((TextView) replies.getChildAt(1).findViewById(R.id.mycommet)).getText().toString());
    }
}

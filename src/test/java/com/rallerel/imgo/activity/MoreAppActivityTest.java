package com.rallerel.imgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyvenor.ui.live.hall.LiveTab;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * The hot-apps page lists the apps that the (stand-in) server links, by name and description.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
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
    public void theServersAppsAreListed() throws Exception {
        MoreAppActivity page = LiveTab.opened(Robolectric.buildActivity(MoreAppActivity.class)).setup().get();
        ListView apps = (ListView) page.findViewById(R.id.app_list);
        for (int i = 0; i < 500 && (apps.getAdapter() == null || page.loading); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, apps.getAdapter().getCount());
        View second = apps.getAdapter().getView(1, null, apps);
        assertEquals("Game Hall", ((TextView) second.findViewById(R.id.more_app_name)).getText().toString());
        assertEquals("Games from the shows", ((TextView) second.findViewById(R.id.more_app_description)).getText().toString());
    }

    /** With the server down the load fails; a tap on the footer's retry prompt asks again. */
    @Test
    public void aTapOnRetryLoadsAgain() throws Exception {
        server.stop();
        MoreAppActivity page = LiveTab.opened(Robolectric.buildActivity(MoreAppActivity.class)).setup().get();
        LiveTab.await(() -> !page.loading);
        assertFalse(page.loading);

        ((ViewGroup) page.findViewById(R.id.ll_loading_container)).getChildAt(0).performClick();
        assertTrue(page.loading);
    }
}

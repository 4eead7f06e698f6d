package com.cyvenor.ui.player;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.server.StandInServer;

/**
 * An episode under DRM: the player's DRM session reports how it went (here: no DRM engine takes
 * the license), and the big-data SDK's player receiver sends that report to the log server.
 */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerDrmReportTest {

    private static StandInServer server;
    private ActivityController<VodPlayerPageActivity> page;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("imgo.server");
        server.stop();
    }

    @After
    public void leave() {
        LiveTab.awaitQuietNetwork();
        if (page != null) {
            page.pause().stop().destroy();
            page = null;
        }
    }

    @Test
    public void theDrmSessionsReportReachesTheLogServer() throws Exception {
        FirstStart.pass();
        // on Wi-Fi (on mobile data the player first asks before it spends the user's data)
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // episode v313's source answer marks it as DRM content
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodPlayerPageActivity.class)
                .putExtra("videoid", "v313").putExtra("plid", "p1").putExtra("clipid", "c1");
        page = Robolectric.buildActivity(VodPlayerPageActivity.class, intent).setup();

        VodPlayerPlayTest.waitFor(() -> drmReport() != null);
        String report = drmReport();
        assertTrue("the DRM report is sent", report != null);
        assertTrue(report, report.contains("vid=v313"));
        assertTrue(report, report.contains("ec=-1"));
    }

    private static String drmReport() {
        for (StandInServer.Request r : server.requests()) {
            String params = r.query + "&" + r.body;
            if ("phone-log.example".equals(r.host) && params.contains("act=drm")) {
                return params;
            }
        }
        return null;
    }
}

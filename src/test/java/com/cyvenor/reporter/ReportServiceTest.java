package com.cyvenor.reporter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.widget.MgFragmentTabHost;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;

import java.net.URLDecoder;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * Page views reach the big-data server: opening the Me tab from the main screen sends an
 * "event_newpv" report naming the page (cntp) and the page before it (lastp).
 * A click report carries the age mode (agemod), as page views do.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportServiceTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void openingTheMeTabReportsItsPageView() throws Exception {
        FirstStart.pass();
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((MgFragmentTabHost) main.findViewById(R.id.main_tab_host)).getTab(5).performClick();

        String pv = null;
        for (int i = 0; i < 200 && pv == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (StandInServer.Request report : server.reports()) {
                String sent = URLDecoder.decode(report.toString(), "UTF-8");
                if (sent.contains("cntp=user_ihome")) {
                    pv = sent;
                }
            }
        }
        assertNotNull("the Me page's view is reported", pv);
        assertTrue(pv, pv.contains("logtype=pv"));
    }

    @Test
    public void aClickReportCarriesTheAgeMode() throws Exception {
        FirstStart.pass();
        LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ReportManager.getInstance().reportCv("c_agemod", "user_ihome", null);

        String cv = null;
        for (int i = 0; i < 200 && cv == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (StandInServer.Request report : server.reports()) {
                String sent = URLDecoder.decode(report.toString(), "UTF-8");
                if (sent.contains("mod=c_agemod")) {
                    cv = sent;
                }
            }
        }
        assertNotNull("the click is reported", cv);
        assertTrue(cv, cv.contains("logtype=cv") && cv.contains("agemod="));
    }
}

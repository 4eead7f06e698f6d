package com.talvibex.reconfiguration.statistics.click;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.cyvenor.ui.gamehall.DataReporterConfig;
import com.rallerel.imgo.BaseApplication;
import com.talvibex.reconfiguration.statistics.DataReporterEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.StandInServer;

/**
 * A game-hall button click is reported as a "btclick" event whose value joins the hall's page
 * name, the page id and the button's code.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickEventDataReporterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        DataReporterEntry.getInstance().init(null);
        if (server != null) server.stop();
    }

    @Test
    public void buttonClickReachesTheLogServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        BigDataAgent.getInstance().init(RuntimeEnvironment.getApplication());
        DataReporterEntry.getInstance().init(DataReporterConfig.class);

        ClickEventDataReporter.Builder.createButtonClickEvent("001", "2").report();

        List<StandInServer.Request> reports = server.reports();
        for (int i = 0; i < 500 && reports.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            reports = server.reports();
        }
        assertTrue("no report", !reports.isEmpty());
        String sent = reports.get(0).toString();
        assertTrue(sent, sent.contains("act=btclick") && sent.contains("value=6005-2-001") && sent.contains("cpid=2"));
    }
}

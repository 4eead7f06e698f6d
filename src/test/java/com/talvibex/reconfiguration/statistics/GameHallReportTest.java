package com.talvibex.reconfiguration.statistics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.cyvenor.ui.gamehall.DataReporterConfig;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.statisticproxy.PVEventData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import standin.server.StandInServer;

/**
 * The game hall's page views go, through the reporter class the app registers at start (as
 * ComponentInstaller does), to the app's log server with the page's fields.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHallReportTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        DataReporterEntry.getInstance().init(null);
        if (server != null) server.stop();
    }

    @Test
    public void gameHallPageViewReachesTheLogServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        BigDataAgent.getInstance().init(RuntimeEnvironment.getApplication());
        DataReporterEntry.getInstance().init(DataReporterConfig.class);

        PVEventData pv = new PVEventData();
        pv.setCpid("6005-2");
        pv.setCpn("6005");
        pv.setItemId("game42");
        pv.setThird("youxi");
        EventReporterProxy.getReporter().sendPvEvent(pv);

        // the app's own start-up reports reach the log server too: look for the page view's
        String sent = null;
        for (int i = 0; i < 500 && sent == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (StandInServer.Request report : server.reports()) {
                if (report.toString().contains("cpid=6005-2")) {
                    sent = report.toString();
                }
            }
        }
        assertTrue("no page view report", sent != null);
        assertTrue(sent, sent.contains("itemid=game42") && sent.contains("third=youxi"));
    }
}
